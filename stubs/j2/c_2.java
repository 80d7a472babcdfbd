// Stand-in for FirebaseCrashlytics and its core: compile-only, nothing here runs.
package j2;

public class c_2 {
    public Core a;

    public static class Core {
        public n2.o_2 g;
    }
}
