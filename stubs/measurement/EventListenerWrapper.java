// Stand-in for the AppMeasurement SDK's listener wrapper: compile-only, nothing here runs.
package measurement;

public class EventListenerWrapper {
    public EventListenerWrapper(Object listener) {}
}
