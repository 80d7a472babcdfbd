// Stand-in for GMS consent settings: compile-only, nothing here runs.
package measurement;

public class ConsentSettings {
    public static ConsentSettings parse(String consent, int source) { return null; }

    public boolean isGranted(ConsentType type) { return false; }
}
