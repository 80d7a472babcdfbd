// Stand-in for GMS measurement app metadata: compile-only, nothing here runs.
package s1;

public class F1 {
    public String p, K;
}
