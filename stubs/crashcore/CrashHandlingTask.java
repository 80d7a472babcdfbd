// Stand-in for Crashlytics' uncaught-exception task: compile-only, nothing here runs.
package crashcore;

public class CrashHandlingTask {
    public CrashHandlingTask(Object controller, long time, Throwable e, Thread thread, Object settings) {}
}
