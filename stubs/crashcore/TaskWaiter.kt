// Stand-in for Crashlytics' await-task helper: compile-only, nothing here runs.
package crashcore

object TaskWaiter {
    fun await(task: Any?) {}
}
