package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin compiler's null checks under the names the decompiled Java calls them by: each
 * hands on to kotlin.jvm.internal.Intrinsics.
 */
public final class NullChecks {

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
