// Stand-in for Crashlytics' non-fatal report task: compile-only, nothing here runs.
package n2;

public class n_2 {
    public n_2(o_2 controller, long time, Throwable e, Thread thread) {}
}
