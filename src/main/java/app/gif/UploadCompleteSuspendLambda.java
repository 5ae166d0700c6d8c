/*
 * Coroutine body, named in its metadata as part of uploadFirmware, that runs straight through
 * without suspending. create() returns a fresh instance bound to the same view model, and invoke()
 * builds one and runs its body with w_2.a. The body calls a() on uploadingDialog only when it is
 * non-null, then passes TRUE to isUploaded.j.
 */
package app.gif;

import cg.w_2;

import com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel;

import h6.jj;

import ng.p_2;

import xg.b0_2;

import ha.a_2;

/**
 * Closes the upload dialog and reports the upload as finished.
 */
@hg.e_2(c = "com.bradavo.miband6.devices.miband7.FaceDetailBand7ViewModel$uploadFirmware$2",
        f = "FaceDetailBand7ViewModel.kt", l = {}, m = "invokeSuspend")
public final class UploadCompleteSuspendLambda extends hg.h_2 implements p_2 {
    public final FaceDetailBand7ViewModel model;

    public UploadCompleteSuspendLambda(FaceDetailBand7ViewModel m, fg.d_2<? super UploadCompleteSuspendLambda> c) {
        // Arity 2 matches invoke(p1, p2).
        super(2, (fg.d_2) c);
        this.model = m;
    }

    @Override public final fg.d_2<w_2> create(Object value, fg.d_2<?> completion) {
        return (fg.d_2<w_2>) (fg.d_2) new UploadCompleteSuspendLambda(model, (fg.d_2) completion);
    }

    @Override public Object invoke(Object p1, Object p2) {
        // p1 is cast to b0_2 and p2 to fg.d_2, so arguments of any other type throw
        // ClassCastException.
        return ((UploadCompleteSuspendLambda) (Object) create((b0_2) p1, (fg.d_2) p2)).invokeSuspend(w_2.a);
    }

    @Override public final Object invokeSuspend(Object result) {
        gg.a_2 coroutine_suspended = gg.a_2.COROUTINE_SUSPENDED;
        jj.t(result);
        a_2 d = model.uploadingDialog;
        if (d != null) d.a();
        model.isUploaded.j(Boolean.TRUE);
        return w_2.a;
    }
}
