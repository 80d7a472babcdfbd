package K3;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under the build's short names: f checks a parameter, j fails on an unset property. */
public final class j_2 {

    public static void f(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void j(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
