// Stand-in for a GMS failed-connection message: compile-only, nothing here runs.
package gmsclient;

public class FailedConnectionCallback {
    public FailedConnectionCallback(Object client, int code, Object a, Object b) {}
}
