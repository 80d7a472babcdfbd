// Stand-in for GMS measurement app metadata: compile-only, nothing here runs.
package measurement;

public class AppMetadata {
    public String appId, consent;
}
