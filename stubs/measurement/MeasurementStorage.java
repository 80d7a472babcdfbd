// Stand-in for GMS measurement storage: compile-only, nothing here runs.
package measurement;

public class MeasurementStorage {
    public Object g0(String appId) { return null; }
}
