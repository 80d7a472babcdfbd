// Stand-in for the GMS measurement service (checks, storage, consent, ids, log): compile-only,
// nothing here runs.
package s1;

public class y1_2 {
    public i r;

    public static void x(Object component) {}

    public void Y() {}
    public Object d(String appId) { return null; }
    public x0_2 G(String appId) { return null; }
    public AppIds k(F1 app) { return null; }
    public Log f() { return null; }

    public static class AppIds {
        public String g() { return null; }
    }

    public static class Log {
        public Channel C;
    }

    public static class Channel {
        public void b(String message) {}
    }
}
