/*
 * Holds the state of TeldeZa's suspending doInitialize between suspensions, namely the config,
 * helper, resume result and label. On resume it calls back into doInitialize through the static
 * accessor, passing itself.
 */
package teldeza;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.zipoapps.teldeza.TeldeZa", f = "TeldeZa.kt", l = {845, 847, 853}, m = "doInitialize")
public final class DoInitializeContinuation extends ContinuationImpl {
    public Analytics config;
    public int label;
    public final TeldeZa owner;
    public TeldeZa helper;
    public Object result;

    public DoInitializeContinuation(TeldeZa helper2, Continuation<? super DoInitializeContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = helper2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering doInitialize, the flag Kotlin's
        // continuation convention uses to tell a resumed call from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return TeldeZa.access$doInitialize(this.owner, this);
    }
}
