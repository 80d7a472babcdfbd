// Stand-in for Crashlytics' core: compile-only, nothing here runs.
package crashcore;

public class CrashlyticsCore {
    public long startTime;
    public CrashController controller;
}
