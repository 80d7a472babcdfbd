// Stand-in for paging's ViewportHint.Access: compile-only, nothing here runs.
package pagination

class AccessHint : ScrollHint()
