// Stand-in for Firebase analytics-connector allow/deny lists: compile-only, nothing here runs.
package eventrules

object EventRules {
    val blockedOrigins = emptyList<String>()
    val blockedEvents = emptyList<String>()
    val blockedParams = emptyList<Any>()
}
