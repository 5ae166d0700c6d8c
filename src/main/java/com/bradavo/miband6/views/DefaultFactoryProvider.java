/*
 * Returns the activity's default view model factory on each call. ViewModelLazy in FacesList calls
 * it only when its cached view model is still absent, so the activity is only read at that moment.
 */
package com.bradavo.miband6.views;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity
                .getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
