package B0

import androidx.paging.PagingSource
import kotlin.coroutines.Continuation
import sensor.storage.SensorPagingSource

/** The first load of [source]: counts the rows, keeps the count, then loads the page of [params]. */
class b_2(
    private val source: SensorPagingSource,
    private val params: PagingSource.LoadParams<Int>,
    completion: Continuation<*>?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val count = C0.a_2.queryItemCount(source.queryConfig, source.sensorDatabase)
        source.generation.set(count)
        return C0.a_2.a(params, source.queryConfig, source.sensorDatabase, count,
            a_2(1, source, SensorPagingSource::class.java, "convertRows", "convertRows(Landroid/database/Cursor;)Ljava/util/List;", 0, 1))
    }
}
