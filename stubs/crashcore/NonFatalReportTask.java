// Stand-in for Crashlytics' non-fatal report task: compile-only, nothing here runs.
package crashcore;

public class NonFatalReportTask {
    public NonFatalReportTask(CrashController controller, long time, Throwable e, Thread thread) {}
}
