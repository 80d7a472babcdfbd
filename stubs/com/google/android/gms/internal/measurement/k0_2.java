// Stand-in for the AppMeasurement SDK's register-listener task: compile-only, nothing here runs.
package com.google.android.gms.internal.measurement;

public class k0_2 {
    public k0_2(Object sdk, Object listener, int kind) {}
}
