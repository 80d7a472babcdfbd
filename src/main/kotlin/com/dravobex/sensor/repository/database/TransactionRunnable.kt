/*
 * Blocks the transaction executor's thread until the transaction finishes, then resumes the
 * waiting caller with its result or cancels it.
 */
package com.dravobex.sensor.repository.database

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import persistence.TransactionMarker

/**
 * Runs [transaction] on the transaction executor's thread, in a context marked as inside the
 * transaction, and hands its result or failure to [cancellable].
 */
class TransactionRunnable(
    private val context: CoroutineContext,
    private val cancellable: CancellableContinuation<Any?>,
    private val database: SensorDatabase,
    private val transaction: TransactionBlock
) : Runnable {

    override fun run() {
        try {
            // Without an interceptor, runBlocking runs an event loop on this thread, so the
            // dispatcher read next is that loop.
            runBlocking(context.minusKey(ContinuationInterceptor)) {
                val dispatcher = coroutineContext[ContinuationInterceptor]!!
                val marker = TransactionMarker(dispatcher)
                val transactionContext = dispatcher + marker +
                    (database.transactionContext as ThreadLocal<Any?>).asContextElement(System.identityHashCode(marker))
                cancellable.resumeWith(Result.success(withContext(transactionContext) { transaction(this) }))
            }
        } catch (e: Throwable) {
            cancellable.cancel(e)
        }
    }
}
