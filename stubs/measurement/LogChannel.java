// Stand-in for a GMS measurement log channel: compile-only, nothing here runs.
package measurement;

public class LogChannel {
    public void write(String message) {}
    public void write(String message, Object a) {}
    public void write(String message, Object a, Object b, Object c) {}
    public void writePair(Object a, Object b, String message) {}
}
