// Stand-in for paging's ViewportHint: compile-only, nothing here runs.
package pagination

open class ScrollHint
