/*
 * Subclass of o whose overrides call the superclass method and cast the result to
 * GlideRequestBuilder, so chained builder calls return this type. A few extra methods give typed
 * or fixed-argument entry points: addRequestListener forwards to the superclass F, and
 * setLowPriority passes l_2.a to the superclass e. GlideRequests.i builds the instances, passing
 * its own fields and itself to the constructor.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.k_2;
import com.bumptech.glide.o;
import com.bumptech.glide.p_2;

import w2.g_2;

import y2.l_2;

public final class GlideRequestBuilder<TranscodeType> extends o {

	/**
	 * Declared with a GlideRequestBuilder return type so GlideRequests.j can cast its builder once
	 * and chain this call.
	 */
	public final GlideRequestBuilder<TranscodeType> a(n3.a_2<?> requestOptions) {
		return (GlideRequestBuilder) super.a(requestOptions);
	}

    @Override
    public final GlideRequestBuilder<TranscodeType> c_6() {
        return (GlideRequestBuilder) super.c_6();
    }


    /**
     * Calls super.F directly, which is the same call the F override below makes. The TranscodeType
     * parameter ties the listener to this builder's result type.
     */
    public final GlideRequestBuilder<TranscodeType> addRequestListener(n3.f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder) super.F(requestListener);
    }

    public final GlideRequestBuilder<TranscodeType> L(o<TranscodeType> thumbRequestBuilder) {
        return (GlideRequestBuilder) super.L(thumbRequestBuilder);
    }

    /**
     * The return type is raw, so the TranscodeType argument is lost and callers chaining from here
     * get unchecked generic types.
     */
    public final GlideRequestBuilder setLowPriority() {
        return (GlideRequestBuilder) super.e(l_2.a);
    }

    public GlideRequestBuilder(com.bumptech.glide.c_2 glide,
                        p_2 requestManager,
                        Class transcodeType, Context context) {
        super(glide, requestManager, transcodeType, context);
    }

    @Override
    public final o H(Object obj) {
        return (GlideRequestBuilder) J(obj);
    }

    @Override
    public final o I(String s) {
        return (GlideRequestBuilder) J(s);
    }

    @Override
    public final o F(n3.f_2 listener) {
        return (GlideRequestBuilder) super.F(listener);
    }

    @Override
    public final o y(n3.f_2 listener) {
        return (GlideRequestBuilder) super.y(listener);
    }

    @Override
    public final o G(Integer i) {
        return (GlideRequestBuilder) super.G(i);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException  {
        // Uses this class's c_6, which already casts the superclass result.
        return c_6();
    }

    @Override
    public final n3.a_2 d(Class c) {
        return (GlideRequestBuilder) super.d(c);
    }

    @Override
    public final n3.a_2 e(l_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final n3.a_2 f(f3.l_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final n3.a_2 h() {
        // Like GlideOptions.h, this sets the inherited field v and returns this without calling
        // the superclass h.
        v = true;
        return this;
    }

    @Override
    public final n3.a_2 i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    public final n3.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final n3.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final n3.a_2 n(int i, int j) {
        return (GlideRequestBuilder) super.n(i, j);
    }

    @Override
    public final n3.a_2 o(k_2 priority) {
        return (GlideRequestBuilder) super.o(priority);
    }

    @Override
    public final n3.a_2 r(g_2 option, Object obj) {
        return (GlideRequestBuilder) super.r(option, obj);
    }

    @Override
    public final n3.a_2 s(w2.f_2 key) {
        return (GlideRequestBuilder) super.s(key);
    }

    @Override
    public final n3.a_2 t() {
        return (GlideRequestBuilder) super.t();
    }

    @Override
    public final n3.a_2 u(Resources.Theme theme) {
        return (GlideRequestBuilder) super.u(theme);
    }

    @Override
    public final n3.a_2 x() {
        return (GlideRequestBuilder) super.x();
    }
}
