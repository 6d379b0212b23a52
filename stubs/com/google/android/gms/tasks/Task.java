// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): an already finished task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    public final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /** The result (may be null) reaches the listener on the main looper. */
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
