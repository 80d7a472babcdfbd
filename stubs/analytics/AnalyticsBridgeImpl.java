// Stand-in for Firebase's analytics connector and its SDK handle: compile-only, nothing here runs.
package analytics;

public class AnalyticsBridgeImpl {
    public Sdk sdk;

    public static class Sdk {
        public Object client;
    }
}
