// Stand-in for an unknown Crashlytics-internal static call: compile-only, nothing here runs.
package n2;

public class r_2 {
    public static Object a(r_2 owner, Q0.t_2 value) { return null; }
}
