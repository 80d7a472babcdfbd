// Stand-in for the GMS measurement service: compile-only, nothing here runs.
package measurement

interface MeasurementService : LoggerOwner
