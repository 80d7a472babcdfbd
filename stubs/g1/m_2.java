// Stand-in for GMS Preconditions.checkNotEmpty: compile-only, nothing here runs.
package g1;

public final class m_2 {
    public static void g(String value) {}
}
