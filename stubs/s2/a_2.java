// Stand-in for Crashlytics' report persistence: compile-only, nothing here runs.
package s2;

import java.util.List;

public class a_2 {
    public c_2 b;

    public static void a(List files) {}
}
