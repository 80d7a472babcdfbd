package y3;

import kotlin.Unit;

/** Kotlin's Unit under the build's short name. */
public final class k_2 {
    public static final Unit a = Unit.INSTANCE;
}
