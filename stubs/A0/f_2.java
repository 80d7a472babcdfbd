// Stand-in for Room's internal DelegatingOpenHelper: compile-only, nothing here runs.
package A0;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface f_2 {
    SupportSQLiteOpenHelper a();
}
