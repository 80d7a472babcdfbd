// Stand-in for Crashlytics' FileStore: compile-only, nothing here runs.
package s2;

import java.io.File;
import java.util.List;

public class c_2 {
    public File c, e, f, g;

    public static List e(File[] files) { return null; }
}
