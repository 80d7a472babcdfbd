// Stand-in for a GMS measurement consent type: compile-only, nothing here runs.
// No constant is named by the code, so none is listed.
package measurement

enum class ConsentType
