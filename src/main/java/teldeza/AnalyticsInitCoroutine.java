/*
 * Coroutine body that starts the analytics engine held by TrackingHolder.current and returns Unit
 * without suspending. create builds a fresh instance for a new continuation. invoke builds one
 * from its second argument and runs the body at once, ignoring the first argument.
 */
package teldeza;

import com.zipoapps.blytics.AnalyticsEngine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tracking.TrackingHolder;

@DebugMetadata(c = "com.zipoapps.teldeza.Analytics$init$2", f = "Analytics.kt", l = {}, m = "invokeSuspend")
public final class AnalyticsInitCoroutine extends SuspendLambda implements Function2 {
    public AnalyticsInitCoroutine(Continuation<? super AnalyticsInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AnalyticsInitCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AnalyticsInitCoroutine coroutine = new AnalyticsInitCoroutine((Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body runs synchronously here, its return value is discarded, and Unit is returned
        // instead.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ((AnalyticsEngine) TrackingHolder.current.engine).start();
        return Unit.INSTANCE;
    }
}
