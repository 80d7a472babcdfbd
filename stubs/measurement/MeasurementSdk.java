// Stand-in for the AppMeasurement SDK core: compile-only, nothing here runs.
package measurement;

import java.util.List;

public class MeasurementSdk {
    public String tag;
    public List<Object> listeners;
    public Service service;

    public void execute(Object task) {}

    public static class Service {
        public void registerOnMeasurementEventListener(Object listener) {}
    }
}
