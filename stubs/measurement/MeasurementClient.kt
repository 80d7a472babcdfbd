// Stand-in for a GMS measurement client: compile-only, nothing here runs.
package measurement

class MeasurementClient
