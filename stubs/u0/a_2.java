// Stand-in for an R8 artefact call placed before `throw null`: compile-only, nothing here runs.
package u0;

public final class a_2 {
    public static void r(Object value) {}
}
