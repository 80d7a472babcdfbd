// Stand-in for FirebaseApp: compile-only. getInstance() gives an instance whose get() finds no
// component (null), so RecordService.onDestroy takes its own NullPointerException path.
package crashcore;

public class FirebaseApp {
    /**
     * Each call makes a new instance here; Firebase returns its one default app and throws
     * IllegalStateException when none was initialized.
     */
    public static FirebaseApp getInstance() { return new FirebaseApp(); }

    public Object get(Class<?> type) { return null; }
}
