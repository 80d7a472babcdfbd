// Stand-in for a GMS measurement result wrapper: compile-only, nothing here runs.
package measurement;

public class ResultWrapper {
    public ResultWrapper(Object value) {}
}
