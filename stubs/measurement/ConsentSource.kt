// Stand-in for a GMS measurement consent source: compile-only, nothing here runs.
// The codes are placeholders, only distinct.
package measurement

enum class ConsentSource(val code: Char) {
    UNSET('u'), TCF('t'), API('a'), MANIFEST('m'), INITIALIZATION('i')
}
