// Stand-in for a GMS measurement service binder: compile-only, nothing here runs.
package measurement;

public class ServiceBinder {
    public AppMeasurementService service;
}
