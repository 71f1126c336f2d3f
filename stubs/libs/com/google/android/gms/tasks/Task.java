// Stand-in for Google Play services' Task, with the Firebase stand-ins of stubs/: the Firebase
// service can't be had here. Its tasks are complete when made; a listener is told on the main thread,
// once the code that adds it has returned.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
