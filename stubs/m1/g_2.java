// Stand-in for GMS Tasks.forResult: compile-only, nothing here runs.
package m1;

import t1.o_2;

public final class g_2 {
    public static o_2 r(Object result) { return null; }
}
