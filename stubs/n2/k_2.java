// Stand-in for the wrapper Crashlytics submits to its worker: compile-only, nothing here runs.
package n2;

public class k_2 {
    public k_2(Object task) {}
}
