// Stand-in for a GMS measurement consent type: compile-only, nothing here runs.
// Only the constant the code names is listed.
package measurement

enum class ConsentType { ANALYTICS_STORAGE }
