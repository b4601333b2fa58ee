package app.coroutine;

import h6.Function1;
import h6.p_2;

import kotlinx.coroutines.internal.g_2;

import w5.Unit;
import w5.m_2;
import w5.n_2;

import z5.d_2;

public final class CoroutineUtils {
    /**
     * Any throwable raised while creating or dispatching the coroutine goes to completion as a
     * failure result instead of reaching the caller.
     */
    public static final <R, T> void startCoroutine(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            g_2.b(a6.b_2.b(a6.b_2.a(block, receiver, completion)), m_2.a(Unit.INSTANCE), onCancellation);
        } catch (Throwable th) {
            m_2.a_2 companion = m_2.n;
            completion.d(m_2.a(n_2.a(th)));
        }
    }

    /**
     * Bit 4 of mask means onCancellation was left out, so it becomes null.
     */
    public static void startCoroutine$default(p_2 block, Object receiver, d_2 completion, Function1 onCancellation, int mask, Object unused) {
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutine(block, receiver, completion, onCancellation);
    }

    /**
     * Resumes continuation with Unit, but a throw fails completion, not continuation.
     */
    public static final void resumeCoroutine(d_2<? super Unit> continuation, d_2<?> completion) {
        try {
            g_2.c(a6.b_2.b(continuation), m_2.a(Unit.INSTANCE), (Function1) null, 2, (Object) null);
        } catch (Throwable th) {
            m_2.a_2 companion = m_2.n;
            completion.d(m_2.a(n_2.a(th)));
        }
    }
}
