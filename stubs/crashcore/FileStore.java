// Stand-in for Crashlytics' FileStore: compile-only, nothing here runs.
package crashcore;

import java.io.File;
import java.util.List;

public class FileStore {
    public File c, e, f, g;

    /**
     * Gives null here; Crashlytics gives an empty list for a null array.
     */
    public static List safeArrayToList(File[] files) { return null; }
}
