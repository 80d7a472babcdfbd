// Stand-in for a suspend block type of paging's SingleRunner: compile-only, nothing here runs.
package pagination

interface SuspendBlock
