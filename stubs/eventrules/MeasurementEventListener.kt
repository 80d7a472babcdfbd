// Stand-in for AppMeasurementSdk's event listener: compile-only, nothing here runs.
package eventrules

interface MeasurementEventListener
