// Stand-in for a Crashlytics report-file filter: compile-only, nothing here runs.
package n2;

import java.io.File;
import java.io.FilenameFilter;

public class h_2 implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) { return false; }
}
