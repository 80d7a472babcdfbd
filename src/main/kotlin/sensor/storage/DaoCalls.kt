/*
 * Each suspending DAO call uses withContext to switch to the query dispatcher of that DAO's own
 * database. It runs a task there and resumes the caller when the task is done. insertSession casts
 * the task's result to Long, so that task must return the new row id as a Long.
 */
package sensor.storage

import com.dravobex.sensor.repository.database.QueryDispatcher
import entity.SessionEntity
import kotlinx.coroutines.withContext

// The DAOs' suspending calls: each runs its task on the database's query dispatcher.

/** Inserts [session] and returns its new id. */
suspend fun SessionDao.insertSession(session: SessionEntity): Long =
    withContext(QueryDispatcher.of(database)) { DatabaseTask(this@insertSession, 2, session).call() as Long }

/** Deletes the session [id]; its records go with it. */
suspend fun SessionDao.delete(id: Long) {
    // delete returns only after the task has finished on the dispatcher.
    withContext(QueryDispatcher.of(database)) { BackgroundTask(this@delete, id, 0).call() }
}

/** Inserts [samples] in one transaction, in their order. */
suspend fun RecordDao.insertSamples(samples: List<*>) {
    withContext(QueryDispatcher.of(database)) { DatabaseTask(this@insertSamples, 1, samples).call() }
}
