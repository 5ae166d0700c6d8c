/*
 * Coroutine body bound to a FaceDetailBand4ViewModel. If the view model's uploadingDialog is set,
 * it calls a() on it, then passes TRUE to uploadComplete.j. create builds a new instance for the
 * same view model, and invoke runs it at once with Unit. Nothing here suspends, so the body
 * finishes in one step.
 */
package app.handlers;

import com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bradavo.miband6.devices.miband4.FaceDetailBand4ViewModel$uploadFirmware$2", f = "FaceDetailBand4ViewModel.kt", l = {}, m = "invokeSuspend")
public final class UploadCompletionCoroutine extends SuspendLambda implements Function2 {
    public final FaceDetailBand4ViewModel viewModel;

    public UploadCompletionCoroutine(FaceDetailBand4ViewModel faceDetailBand4ViewModel, Continuation<? super UploadCompletionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = faceDetailBand4ViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, it is rethrown before the dialog or
        // uploadComplete is touched.
        ResultKt.throwOnFailure(obj);

        ha.a_2 dialogSheet = this.viewModel.uploadingDialog;
        // Because of the null check, a missing dialog still lets uploadComplete receive TRUE.
        if (dialogSheet != null)
            dialogSheet.a();
        this.viewModel.uploadComplete.j(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UploadCompletionCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadCompletionCoroutine) (Object) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
