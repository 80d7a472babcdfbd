// Stand-in for the AppMeasurement SDK's log-event task: compile-only, nothing here runs.
package measurement;

import android.os.Bundle;

public class LogEventTask {
    public LogEventTask(Object sdk, String origin, String name, Bundle params) {}
}
