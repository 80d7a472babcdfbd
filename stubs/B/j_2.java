// Stand-in for Crashlytics' background worker: compile-only, nothing here runs.
package B;

public class j_2 {
    public Object p;

    public void F(Object task) {}
}
