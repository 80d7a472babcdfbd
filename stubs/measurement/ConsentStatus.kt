// Stand-in for a GMS measurement consent status: compile-only, nothing here runs.
package measurement

enum class ConsentStatus { UNINITIALIZED }
