// Stand-in for a library argument check (Preconditions.checkNotNull): compile-only, nothing here runs.
package checks

object ArgumentChecks {
    fun checkNotNull(message: String, value: Any?) {}
}
