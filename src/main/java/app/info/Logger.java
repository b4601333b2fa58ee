/*
 * Call sites may log freely. Arguments, including strings concatenated by callers, are still
 * evaluated and then discarded.
 */
package app.info;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every method here does nothing, except that logTagged rejects a null tag.
 */
public final class Logger {
    public static final void logValue(Object value) {
    }

    public static final void logTagged(String tag, Object value) {
        Intrinsics.checkNotNullParameter(tag, "tag");
    }

    public static final void logError(Throwable throwable) {
    }
}
