// Stand-in for Crashlytics' write-to-log task: compile-only, nothing here runs.
package crashcore;

public class LogWriteTask {
    public LogWriteTask(Object controller, long elapsed, String text) {}
}
