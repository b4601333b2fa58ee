/*
 * Attaches one throwable as suppressed to another through Throwable.addSuppressed found by
 * reflection, and hands out Kotlin's default random source. The lookup runs once, when the nested
 * holder class is first initialized on the first addSuppressed call; if no matching method exists
 * the call does nothing.
 */
package compat;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public class ThrowableExtensions {
    /**
     * Returns the shared Random.Default instance, not a new generator.
     */
    public Random createStrategy() {
        return Random.Default;
    }

    /**
     * Adds exception to cause's suppressed list. Any failure from the reflective call, including
     * an InvocationTargetException wrapping what addSuppressed threw, is rethrown unchanged.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        try {
            Method method = SuppressedMethodHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // rethrow throws by itself; the throw here only lets the compiler see that the catch
            // block ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Looks up Throwable.addSuppressed(Throwable) reflectively.
    private static final class SuppressedMethodHolder {
        /**
         * Null when Throwable has no public addSuppressed(Throwable); addSuppressed then skips the
         * call.
         */
        public static final Method addSuppressedMethod;

        static {
            new SuppressedMethodHolder();
            // getMethods lists public methods including inherited ones, in no guaranteed order, so
            // the scan stops at the first match.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            Method method = null;
            int length = throwableMethods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Method it = throwableMethods[i];
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = it.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // A name match alone is not enough. The method is taken only if ArraysKt.singleOrNull over
                    // its parameter types equals Throwable.class.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        method = it;
                        break;
                    }
                }
                i++;
            }
            // Assigned once after the scan so the static final field gets exactly one value, null
            // or the match.
            addSuppressedMethod = method;
            // The result of this lookup is not kept.
            int methodCount = throwableMethods.length;
            int j = 0;
            while (true) {
                if (j < methodCount) {
                    Method candidate = throwableMethods[j];
                    Intrinsics.checkNotNullExpressionValue(candidate, "it");
                    if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                        break;
                    } else {
                        j++;
                    }
                } else {
                    break;
                }
            }
        }
    }
}
