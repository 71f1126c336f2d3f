// Stand-in for Google Play services' Task, with the Firebase stand-ins of stubs/: the Firebase
// service can't be had here. Its tasks are complete when made, so a listener is told at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
