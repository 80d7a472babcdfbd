// Stand-in for Crashlytics' controller (report filter, file store, report persistence,
// unsent-reports result, data-collection arbiter, background worker, event logger):
// compile-only, nothing here runs.
package crashcore;

import android.os.Bundle;

public class CrashController {
    public static ReportFileFilter reportFileFilter;
    public FileStore fileStore;
    public Reporting reporting;
    public Completion unsentReportsHandled;
    public DataCollectionArbiter dataCollectionArbiter;
    public Worker worker;
    public EventLogger eventLogger;

    public static void a(CrashController controller, String text, Boolean flag) {}

    public static class Reporting {
        public Object persistence;
    }

    public static class Completion {
        /**
         * Returns nothing here; the Tasks TaskCompletionSource.trySetResult returns whether it
         * completed the task, and false if the task was already done.
         */
        public void trySetResult(Object result) {}
    }

    public static class Worker {
        public Object executor;
        public void submit(Object task) {}
        public Object submitTask(Object task) { return null; }
    }

    public static class EventLogger {
        public void logEvent(Bundle params) {}
    }
}
