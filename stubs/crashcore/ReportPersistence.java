// Stand-in for Crashlytics' report persistence: compile-only, nothing here runs.
package crashcore;

import java.util.List;

public class ReportPersistence {
    public FileStore fileStore;

    public static void deleteFiles(List files) {}
}
