// Stand-in for a GMS measurement consent-code parser: compile-only, nothing here runs.
package measurement

object ConsentCodes {
    fun fromChar(c: Char): ConsentStatus? = null
}
