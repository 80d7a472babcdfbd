// Stand-in for the block of paging's SingleRunner.runInIsolation: compile-only, nothing here runs.
package pagination

import kotlinx.coroutines.CoroutineScope

class IsolatedRun(runner: Any?, priority: Int, block: suspend () -> Unit, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
