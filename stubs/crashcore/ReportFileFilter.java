// Stand-in for a Crashlytics report-file filter: compile-only, nothing here runs.
package crashcore;

import java.io.File;
import java.io.FilenameFilter;

public class ReportFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) { return false; }
}
