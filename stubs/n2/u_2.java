// Stand-in for Crashlytics' data-collection arbiter: compile-only, nothing here runs.
package n2;

public class u_2 {
    public o_2.Completion f;
}
