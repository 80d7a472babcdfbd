// Stand-in for Crashlytics' data-collection arbiter: compile-only, nothing here runs.
package crashcore;

public class DataCollectionArbiter {
    public CrashController.Completion approved;
}
