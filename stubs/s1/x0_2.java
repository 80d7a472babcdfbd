// Stand-in for GMS consent settings: compile-only, nothing here runs.
package s1;

public class x0_2 {
    public static x0_2 f(String consent, int source) { return null; }

    public boolean i(w0_2 type) { return false; }
}
