// Stand-in for the wrapper Crashlytics submits to its worker: compile-only, nothing here runs.
package crashcore;

public class WorkerRunnable {
    public WorkerRunnable(Object task) {}
}
