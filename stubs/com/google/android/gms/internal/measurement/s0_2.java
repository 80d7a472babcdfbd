// Stand-in for the AppMeasurement SDK's log-event task: compile-only, nothing here runs.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class s0_2 {
    public s0_2(Object sdk, String origin, String name, Bundle params) {}
}
