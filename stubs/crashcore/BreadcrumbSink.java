// Stand-in for Crashlytics' breadcrumb handler: compile-only, nothing here runs.
package crashcore;

public class BreadcrumbSink {
    public CrashlyticsCore core;
}
