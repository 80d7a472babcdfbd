// Stand-in for Crashlytics' controller (file store, report persistence, unsent-reports result,
// data-collection arbiter, worker, event logger): compile-only, nothing here runs.
package n2;

import android.os.Bundle;

public class o_2 {
    public static h_2 r;
    public s2.c_2 g;
    public Persistence m;
    public Completion q;
    public u_2 b;
    public B.j_2 e;
    public EventLogger k;

    public static void a(o_2 controller, String text, Boolean flag) {}

    public static class Persistence {
        public Object b;
    }

    public static class Completion {
        public void b(Object result) {}
    }

    public static class EventLogger {
        public void k(Bundle params) {}
    }
}
