// Stand-in for the coroutineScope launcher of paging's SingleRunner: compile-only, nothing here runs.
package concurrency

object CoroutineLaunchers {
    fun runScoped(block: Any?) {}
}
