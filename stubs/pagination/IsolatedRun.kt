// Stand-in for the block of paging's SingleRunner.runInIsolation: compile-only, nothing here runs.
package pagination

class IsolatedRun(runner: Any?, priority: Int, block: SuspendBlock, completion: Any?)
