// Stand-in for a GMS measurement result wrapper: compile-only, nothing here runs.
package s1;

public class g_2 {
    public g_2(Object value) {}
}
