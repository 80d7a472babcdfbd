// Stand-in for paging's load type: compile-only, nothing here runs.
// No constant is named by the code, so none is listed.
package pagination

enum class LoadDirection
