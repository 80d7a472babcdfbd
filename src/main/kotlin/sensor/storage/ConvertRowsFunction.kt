/*
 * A (Cursor) -> List<ExportItem> function that passes each cursor to
 * SensorPagingSource.convertRows. The constructor values describe the reference and play no part
 * in the call.
 */
package sensor.storage

import android.database.Cursor
import data.ExportItem

/** A reference to the paging source's row converter; kind, owner, name, signature and flags describe it. */
class ConvertRowsFunction(
    val kind: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    arity: Int
) : (Cursor) -> List<ExportItem> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cursor: Cursor) = SensorPagingSource.convertRows(cursor) as List<ExportItem>
}
