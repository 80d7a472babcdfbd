package B0

import android.database.Cursor
import data.ExportItem
import sensor.storage.SensorPagingSource

/** A reference to the paging source's row converter; kind, owner, name, signature and flags describe it. */
class a_2(
    val kind: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    arity: Int
) : (Cursor) -> List<ExportItem> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(cursor: Cursor) = SensorPagingSource.convertRows2(cursor) as List<ExportItem>
}
