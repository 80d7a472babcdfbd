/*
 * Calls RoomPagingUtil twice with the source's query and database. The COUNT result is stored in
 * source.itemCount before the page is loaded. The same count then bounds the page's offsets and
 * keys, and convertRows turns the rows into ExportItems.
 */
package sensor.storage

import androidx.paging.PagingSource
import kotlin.coroutines.Continuation

/** The first load of [source]: counts the rows, keeps the count, then loads the page of [params]. */
class InitialLoadBlock(
    private val source: SensorPagingSource,
    private val params: PagingSource.LoadParams<Int>,
    completion: Continuation<*>?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val count = RoomPagingUtil.queryItemCount(source.sourceQuery, source.sensorDatabase)
        source.itemCount.set(count)
        return RoomPagingUtil.queryDatabase(params, source.sourceQuery, source.sensorDatabase, count,
            ConvertRowsFunction(1, source, SensorPagingSource::class.java, "convertRows", "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 1))
    }
}
