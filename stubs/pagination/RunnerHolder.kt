// Stand-in for paging's SingleRunner.Holder: compile-only, nothing here runs.
package pagination

class RunnerHolder(runner: Any?, cancelPrevious: Boolean)
