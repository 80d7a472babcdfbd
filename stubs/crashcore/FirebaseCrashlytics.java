// Stand-in for FirebaseCrashlytics and its core: compile-only, nothing here runs.
package crashcore;

public class FirebaseCrashlytics {
    public CrashlyticsCore core;
}
