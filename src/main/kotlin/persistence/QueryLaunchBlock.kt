/*
 * A coroutine body that calls a Callable query and passes the outcome to a suspended
 * CancellableContinuation. The waiting caller gets either the returned value or the thrown error.
 */
package persistence

import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

/** Runs a query's [callable] and resumes [waiter] with its result or failure. */
class QueryLaunchBlock(
    private val callable: Callable<*>,
    private val waiter: CancellableContinuation<*>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val continuation = waiter as CancellableContinuation<Any?>
        try {
            // Any Throwable from call() resumes the waiter with that exception instead of escaping
            // this block.
            continuation.resume(callable.call())
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
