// Stand-in for paging's SingleRunner.CancelIsolatedRunnerException: compile-only, nothing here runs.
package pagination

class RunnerCancelledException : Exception() {
    /**
     * runner is always null here; paging's exception carries the cancelled runner.
     */
    val runner: Any? = null
}
