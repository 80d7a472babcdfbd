/*
 * Implements R0_2 by turning each call into a task object that is handed to the j0_2 service
 * through service.b. The methods with no result (a, c, d, e, j) build the task and return. The
 * methods that read a value create a U_2 holder, pass it into the task, read it back with result.z
 * and a per-method number, and convert it to the expected type with U_2.A. When that read gives
 * null, b, g, i and k fall back to a value of their own, while f, h, l and m return the null
 * unchanged.
 */
package analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import s1.R0_2;

public final class AnalyticsProxy implements R0_2 {
    public final j0_2 service;

    public AnalyticsProxy(j0_2 service) {
        this.service = service;
    }

    @Override
    public final void a(String origin, String name, Bundle params) {
        j0_2 service = this.service;
        // getClass() throws NullPointerException when service is null, so a missing service fails
        // here, before any task is built; every method repeats this.
        service.getClass();
        // i builds the same l0_2 type with kind 0 and a U_2 holder in place of the Bundle; kind 1
        // here carries params.
        service.b(new l0_2(service, origin, name, params, 1));
    }

    @Override
    public final int b(String name) {
        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        service.b(new r0_2(service, name, result));
        // result.z is given 10000, the largest number any reader here uses. When U_2.A yields
        // null, b returns 25; otherwise the Integer is unboxed, so a reply of 7 returns 7.
        Integer value = (Integer) U_2.A(result.z(10000L), Integer.class);
        int res = value == null ? 25 : value;
        return res;
    }

    @Override
    public final void c(String origin, String name, Bundle bundle) {
        j0_2 service = this.service;
        service.getClass();
        service.b(new s0_2(service, origin, name, bundle));
    }

    @Override
    public final void d(Bundle bundle) {
        j0_2 service = this.service;
        service.getClass();
        service.b(new k0_2(service, bundle, 0));
    }

    @Override
    public final void e(String name) {
        j0_2 service = this.service;
        service.getClass();
        service.b(new o0_2(service, name, 0));
    }

    @Override
    public final String f() {
        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        // f, g, h, l and m all build p0_2 and differ only in the kind passed: 1 here, 3 in g, 4 in
        // h, 0 in l and 2 in m.
        service.b(new p0_2(service, result, 1));
        String str = (String) U_2.A(result.z(500L), String.class);
        return str;
    }

    @Override
    public final long g() {
        long seed;

        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        service.b(new p0_2(service, result, 3));
        Long value = (Long) U_2.A(result.z(500L), Long.class);

        // Only a null read reaches the local fallback below; any Long from the service is returned
        // as is.
        if (value != null) {
            return value;
        }

        // No answer from the service: derive an id locally
        long nanoTime = System.nanoTime();
        // The getClass() call throws if service.b is null, even though the clock below is read
        // from System directly.
        service.b.getClass();
        long r1 = System.currentTimeMillis();
        // The seed mixes wall-clock milliseconds with the monotonic nanosecond counter by XOR, so
        // two services created at the same millisecond still get different seeds.
        seed = r1 ^ nanoTime;
        Random random = new Random(seed);
        long id = random.nextLong();
        // The pre-increment changes the shared counter service.f on every fallback call, so
        // repeated calls differ even with equal random values: with f at 0 and nextLong() giving
        // X, this returns X + 1, and the next such call adds 2. Long addition wraps on overflow.
        return id + ++service.f;
    }

    @Override
    public final String h() {
        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        service.b(new p0_2(service, result, 4));
        String str = (String) U_2.A(result.z(500L), String.class);
        return str;
    }

    @Override
    public final List i(String origin, String name) {
        j0_2 service = this.service;
        service.getClass();
        U_2 results = new U_2();
        service.b(new l0_2(service, origin, name, results, 0));
        List list = (List) U_2.A(results.z(5000L), List.class);
        // A null read becomes the immutable empty list, so callers never get null but cannot add
        // to the result.
        if (list == null) {
            list = Collections.emptyList();
        }
        return list;
    }

    @Override
    public final void j(String name) {
        j0_2 service = this.service;
        service.getClass();
        service.b(new o0_2(service, name, 1));
    }

    @Override
    public final Map k(String origin, String name, boolean includeInternal) {
        Map map;

        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        service.b(new q0_2(service, origin, name, includeInternal, result));
        // This read is not passed through U_2.A; z already returns the bundle used below.
        BaseBundle bundle = result.z(5000L);

        if (bundle == null) {
            map = Collections.emptyMap();
        } else {
            if (bundle.size() == 0) {
                map = Collections.emptyMap();
            } else {
                // The map is sized to the bundle, although entries of other types are skipped.
                map = new HashMap<>(bundle.size());
                // Only double, long and string values are passed on
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Other value types are dropped: a bundle of {a: 1.5, b: 3 as Integer, c: "x"}
                    // yields {a: 1.5, c: "x"}.
                    if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                        map.put(key, value);
                    }
                }
            }
        }

        return map;
    }

    @Override
    public final String l() {
        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        service.b(new p0_2(service, result, 0));
        // l passes 50 to result.z, the smallest number among the readers.
        String str = (String) U_2.A(result.z(50L), String.class);
        return str;
    }

    @Override
    public final String m() {
        j0_2 service = this.service;
        service.getClass();
        U_2 result = new U_2();
        service.b(new p0_2(service, result, 2));
        String str = (String) U_2.A(result.z(500L), String.class);
        return str;
    }
}
