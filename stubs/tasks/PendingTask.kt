// Stand-in for a GMS task: compile-only, nothing here runs.
package tasks

import java.util.concurrent.Executor

interface PendingTask {
    fun onSuccessTask(executor: Executor, continuation: Any?): PendingTask?
}
