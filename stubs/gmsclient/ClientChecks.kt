// Stand-in for GMS Preconditions.checkNotNull: compile-only, nothing here runs.
package gmsclient

object ClientChecks {
    fun checkNotNull(value: Any?) {}
}
