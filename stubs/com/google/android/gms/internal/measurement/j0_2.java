// Stand-in for the AppMeasurement SDK core: compile-only, nothing here runs.
package com.google.android.gms.internal.measurement;

import java.util.List;

public class j0_2 {
    public String a;
    public List<Object> e;
    public Service h;

    public void b(Object task) {}

    public static class Service {
        public void registerOnMeasurementEventListener(Object listener) {}
    }
}
