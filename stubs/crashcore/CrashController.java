// Stand-in for Crashlytics' controller and its background worker: compile-only, nothing here runs.
package crashcore;

public class CrashController {
    public Worker worker;

    public static class Worker {
        public void submit(Object task) {}
        public Object submitTask(Object task) { return null; }
    }
}
