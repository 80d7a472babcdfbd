// Stand-in for a GMS measurement service binder: compile-only, nothing here runs.
package s1;

public class n0_2 {
    public y1_2 d;
}
