// Stand-in for Crashlytics' continuation that sends or deletes the unsent reports, with the
// controller and task it reads: compile-only, nothing here runs.
package crashcore;

public class ReportsContinuation {
    public Object controller;
    public Object task;

    public ReportsContinuation(Object owner, Object executor, int kind, boolean flag) {}
}
