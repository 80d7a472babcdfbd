// Stand-in for an R8 switch-map table of a GMS log-level enum: compile-only, nothing here runs.
package measurement

object LogLevelSwitch {
    val table = IntArray(0)
}
