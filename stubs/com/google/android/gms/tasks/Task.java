// Stand-in for com.google.android.gms.tasks.Task (Play services, not served).
package com.google.android.gms.tasks;

/**
 * Only addOnCompleteListener is declared, unlike the Play services Task.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
