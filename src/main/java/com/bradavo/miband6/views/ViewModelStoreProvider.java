/*
 * Returns the activity's view model store when invoked. ViewModelLazy in FacesList calls it on
 * first access, so the view model it keeps there lives as long as that store.
 */
package com.bradavo.miband6.views;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }
}
