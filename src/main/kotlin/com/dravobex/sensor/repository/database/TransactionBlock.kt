/*
 * Wraps block in begin, success and end calls on the database: if block throws,
 * setTransactionSuccessful is skipped while endTransaction still runs in finally, and the result
 * is returned only after the success mark.
 */
package com.dravobex.sensor.repository.database

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs [block] inside one database transaction, committed when it returns. */
class TransactionBlock(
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
            database.endTransaction()
        }
    }
}
