// Stand-in for an R8 enum-ordinal helper: compile-only, nothing here runs.
package enums

object Ordinals {
    fun indexOf(value: Int): Int = 0
}
