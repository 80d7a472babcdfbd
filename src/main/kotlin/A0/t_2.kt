package A0

import com.dravobex.sensor.repository.database.SensorDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs [block] inside one database transaction, committed when it returns. */
class t_2(
    private val database: SensorDatabase,
    private val block: suspend () -> Any?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.refreshInvalidationAsync()
        }
    }
}
