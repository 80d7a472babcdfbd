// Stand-in for the AppMeasurement SDK's listener wrapper: compile-only, nothing here runs.
package com.google.android.gms.internal.measurement;

public class h0_2 {
    public h0_2(Object listener) {}
}
