// Stand-in for GMS measurement storage: compile-only, nothing here runs.
package s1;

public class i {
    public Object g0(String appId) { return null; }
}
