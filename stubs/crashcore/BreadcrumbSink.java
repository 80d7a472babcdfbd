// Stand-in for Crashlytics' breadcrumb handler and its core: compile-only, nothing here runs.
package crashcore;

public class BreadcrumbSink {
    public Core core;

    public static class Core {
        public long startTime;
        public CrashController controller;
    }
}
