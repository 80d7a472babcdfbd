// Stand-in for the GMS measurement service (checks, storage, consent, ids, log): compile-only,
// nothing here runs.
package measurement;

public class AppMeasurementService {
    public MeasurementStorage storage;

    public static void x(Object component) {}

    public void Y() {}

    public Object d(String appId) { return null; }

    public ConsentSettings consentFor(String appId) { return null; }

    public AppIds appIds(AppMetadata app) { return null; }

    public Log log() { return null; }

    public static class AppIds {
        public String appInstanceId() { return null; }
    }

    public static class Log {
        public LogChannel C;
    }
}
