/*
 * Logs, under the RecordService tag, the error that ended an update job; normal completion and
 * cancellation are not logged.
 */
package notify

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/** Runs when a recording's update job ends; kind 0 logs a failure that ended it. */
class UpdateCallback(val kind: Int) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        if (cause != null && cause !is CancellationException) Log.e("RecordService", "Recording update failed", cause)
    }
}
