// Stand-in for GMS Preconditions.checkNotNull and checkNotEmpty: compile-only, nothing here runs.
package gmsclient

object ClientChecks {
    /**
     * Both checks do nothing here; GMS Preconditions throws on null, and checkNotEmpty also throws
     * on an empty string.
     */
    fun checkNotNull(value: Any?) {}

    @JvmStatic
    fun checkNotEmpty(value: String?) {}
}
