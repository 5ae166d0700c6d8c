/*
 * Coroutine body run when a firmware upload finishes. It closes the view model's uploading dialog
 * if one is set and posts true to uploadFinished. create builds a new job for the same view model,
 * and invoke creates one and runs it once with the unit value. invokeSuspend completes without
 * suspending.
 */
package ralrenia;

import com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel;

import continuations.Resumable;
import coroutines.CoroutineInfo;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import lang.UnitValue;
import results.ResultChecks;
import scopes.JobScope;
import suspension.SuspendMarkers;

@CoroutineInfo(
        c = "com.bradavo.miband6.devices.miband5.FaceDetailBand5ViewModel$uploadFirmware$2",
        f = "FaceDetailBand5ViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UploadFinishedJob extends SuspendBlock implements TwoArgFunction {

    public final FaceDetailBand5ViewModel viewModel;

    public UploadFinishedJob(FaceDetailBand5ViewModel viewModel, Resumable<? super UploadFinishedJob> completion) {
        // The 2 is the arity, matching the scope and completion arguments.
        super(2, (Resumable) completion);

        this.viewModel = viewModel;
    }

    @Override
    public final Resumable<UnitValue> create(Object value, Resumable<?> completion) {
        return (Resumable<UnitValue>) (Resumable) new UploadFinishedJob(this.viewModel, (Resumable) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        UploadFinishedJob job = (UploadFinishedJob) (Object) this.create((JobScope) scope, (Resumable) completion);
        UnitValue unit = UnitValue.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarkers marker = SuspendMarkers.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any dialog or flag changes.
        ResultChecks.throwOnFailure(result);
        ha.a_2 uploadingDialog = this.viewModel.uploadingDialog;
        // Because of the null check, finishing before the dialog exists still reports completion.
        if (uploadingDialog != null) {
            uploadingDialog.a();
        }

        this.viewModel.uploadFinished.j(Boolean.TRUE);
        return UnitValue.INSTANCE;
    }

}
