package android.support.v4.media.session

import com.dravobex.sensor.repository.database.SensorDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** Helpers of the database's callers. */
object a_2 {

    /** The dispatcher of [database]'s queries: its query executor, made once. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun t(database: SensorDatabase): CoroutineDispatcher =
        (database.syncedMap as MutableMap<String, Any>).getOrPut("QueryDispatcher") {
            database.queryExecutor!!.asCoroutineDispatcher()
        } as CoroutineDispatcher
}
