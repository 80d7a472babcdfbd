// Stand-in for GMS ConnectionResult: compile-only, nothing here runs.
package gmscommon;

public class ConnectionOutcome {
    public int errorCode;
}
