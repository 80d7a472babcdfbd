/*
 * Pages through a Room query by wrapping its SQL twice: once in SELECT COUNT(*) to get the total,
 * and once with LIMIT ? OFFSET ? for each page. Both wrapped queries copy the original's bound
 * arguments and are released in finally blocks. Page keys are row offsets.
 */
package sensor.storage

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.RoomSQLiteQuery
import com.dravobex.sensor.repository.database.SensorDatabase
import data.ExportItem

/**
 * Paging over a query with LIMIT and OFFSET; [INVALID] is the result of a load made after
 * invalidation.
 */
object RoomPagingUtil {

    @JvmField
    val INVALID: LoadResult<Int, ExportItem> = LoadResult.Invalid()

    /** The number of rows of [query]. */
    @JvmStatic
    fun queryItemCount(query: RoomSQLiteQuery, database: SensorDatabase): Int {
        // The count query declares the same number of arguments as the wrapped query, so its
        // bindings copy across one to one.
        val count = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${query.sql} )", query.argCount)
        count.copyArgumentsFrom(query)
        try {
            database.query(count, null)!!.use { cursor -> return if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
        } finally {
            count.release()
        }
    }

    /** Loads the page of [params] from [query], whose rows number [itemCount], through [convertRows]. */
    @JvmStatic
    fun queryDatabase(
        params: LoadParams<Int>,
        query: RoomSQLiteQuery,
        database: SensorDatabase,
        itemCount: Int,
        convertRows: (Cursor) -> List<@JvmWildcard ExportItem>
    ): LoadResult<Int, ExportItem> {
        val key = params.key ?: 0
        // A prepend near the start is shortened to the rows left before the key. For example, key
        // 10 with loadSize 30 gives limit 10 and offset 0.
        val limit = if (params is LoadParams.Prepend && key < params.loadSize) key else params.loadSize
        // A refresh whose key is at or past the end loads the last loadSize rows. For example, key
        // 100, itemCount 80 and loadSize 30 give offset 50.
        val offset = when (params) {
            is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
            is LoadParams.Append -> key
            is LoadParams.Refresh -> if (key >= itemCount) maxOf(0, itemCount - params.loadSize) else key
        }
        val page = RoomSQLiteQuery.acquire("SELECT * FROM ( ${query.sql} ) LIMIT ? OFFSET ?", query.argCount + 2)
        page.copyArgumentsFrom(query)
        page.bindLong(query.argCount + 1, limit.toLong())
        page.bindLong(query.argCount + 2, offset.toLong())
        val data = try {
            database.query(page, null)!!.use(convertRows)
        } finally {
            page.release()
        }
        val next = offset + data.size
        // With offset 50, 30 rows returned and 80 rows in total, next is 80. So nextKey is null,
        // prevKey is 50 and itemsAfter is 0.
        return LoadResult.Page(
            data = data,
            prevKey = if (offset <= 0 || data.isEmpty()) null else offset,
            nextKey = if (data.isEmpty() || data.size < limit || next >= itemCount) null else next,
            itemsBefore = offset,
            itemsAfter = maxOf(0, itemCount - next)
        )
    }
}
