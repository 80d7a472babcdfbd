// Stand-in for GMS measurement event logging: compile-only, nothing here runs.
package measurement;

import android.os.Bundle;

public class MeasurementEvents {
    public void logEventInternal(String origin, String name, Bundle params, boolean a, boolean b, long time) {}
}
