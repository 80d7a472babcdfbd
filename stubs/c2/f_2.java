// Stand-in for FirebaseApp: compile-only. c() gives an instance whose b() finds no component (null),
// so RecordService.onDestroy takes its own NullPointerException path.
package c2;

public class f_2 {
    public static f_2 c() { return new f_2(); }

    public Object b(Class<?> type) { return null; }
}
