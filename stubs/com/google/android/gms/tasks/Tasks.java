// Stand-in for com.google.android.gms.tasks.Tasks (Play services, not served): completed tasks only.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    /** A task already completed with the result: each listener runs at once. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>() {
            @Override
            public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
                // Play services instead posts this to the main thread.
                listener.onComplete(this);
                return this;
            }
        };
    }
}
