/*
 * When invoked, for any cause, cancels the query's CancellationSignal first and then its coroutine
 * job.
 */
package persistence

import android.os.CancellationSignal
import kotlinx.coroutines.Job

/** Runs when a waiting query is cancelled; kind 0 cancels its [signal] and its [job]. */
class CancelHandler(private val signal: CancellationSignal, val kind: Int, private val job: Job) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        signal.cancel()
        job.cancel()
    }
}
