/*
 * Returns the activity's default view model creation extras each time it is invoked. FacesList
 * passes it to ViewModelLazy, which reads it only when the view model is first created.
 */
package com.bradavo.miband6.views;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final CreationExtras defaultViewModelCreationExtras = this.activity
                .getDefaultViewModelCreationExtras();
        return defaultViewModelCreationExtras;
    }
}
