/*
 * Two-argument coroutine body tied to the view model's firmware upload. Each call to invoke builds
 * a fresh instance through create and runs its body at once. The body reads the model's job field,
 * hands it to a helper, and finishes with w_2.a without storing any resume label.
 */
package app.face.detail;

import cg.w_2;

import com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel;

import h6.jj;

import ng.p_2;

import xg.b0_2;
import xg.u1_2;

@hg.e_2(c = "com.bradavo.miband6.devices.miband6.FaceDetailBand6ViewModel$uploadFirmware$2", f = "FaceDetailBand6ViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelUploadCoroutine extends hg.h_2 implements p_2 {
        public final FaceDetailBand6ViewModel model;

        public CancelUploadCoroutine(FaceDetailBand6ViewModel model, fg.d_2<? super CancelUploadCoroutine> completion) {
            super(2, (fg.d_2) completion);
            this.model = model;
        }

        @Override
        public final fg.d_2<w_2> create(Object value, fg.d_2<?> completion) {
            // create copies only the model reference into the new instance; the value argument is
            // ignored.
            return (fg.d_2<w_2>) (fg.d_2) new CancelUploadCoroutine(model, (fg.d_2) completion);
        }

        @Override
        public final Object invoke(Object value, Object value2) {
            // The first argument must be a b0_2 or the cast throws; the body then runs with w_2.a
            // as its input.
            return ((CancelUploadCoroutine) (Object) create((b0_2) value, (fg.d_2<?>) value2)).invokeSuspend(w_2.a);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            gg.a_2 suspended = gg.a_2.COROUTINE_SUSPENDED;
            jj.t(result);
            u1_2 job = model.job;
            // When job is null, its name is passed to g2.b_2.s before the next line uses the
            // field.
            if (job == null) g2.b_2.s("job");
            lg.e_2.d(job);
            return w_2.a;
        }
    }
