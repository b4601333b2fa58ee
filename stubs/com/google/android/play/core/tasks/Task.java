// Stand-in for com.google.android.play.core.tasks.Task (Play Core, not served).
package com.google.android.play.core.tasks;

/**
 * Lacks Play Core's isComplete, getException and executor overloads.
 */
public abstract class Task<ResultT> {
    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);
}
