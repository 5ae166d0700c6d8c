/*
 * Subclass of g_2 in which nearly every override calls the superclass method of the same name and
 * casts the result to GlideOptions, so chained calls keep returning this type at run time. The
 * overrides still declare n3.a_2 as their return type, so only applyOptions gives callers the
 * narrow type statically. GlideRequests.p relies on applyOptions to turn other g_2 options into a
 * GlideOptions.
 */
package app.glide;

import android.content.res.Resources;

import com.bumptech.glide.k_2;

import n3.g_2;

import y2.l_2;

/**
 * Request options whose builder methods return this type.
 */
public final class GlideOptions extends g_2 {

	/**
	 * Makes the same superclass call as the a override below. GlideRequests.p calls it on a new
	 * instance to wrap options that are not already GlideOptions.
	 */
	public final GlideOptions applyOptions(n3.a_2<?> requestOptions) {
		return (GlideOptions) super.a(requestOptions);
	}

    @Override
    public final n3.a_2 a(n3.a_2 options)
    {
        // The cast is checked at run time and throws ClassCastException if the superclass returns
        // anything other than a GlideOptions.
        return (GlideOptions) super.a(options);
    }

    @Override
    public final n3.a_2 b()
    {
        return (GlideOptions) super.b();
    }

    @Override
    public final n3.a_2 d(Class c)
    {
        return (GlideOptions) super.d(c);
    }

    @Override
    public final n3.a_2 e(l_2 strategy)
    {
        return (GlideOptions) super.e(strategy);
    }

    @Override
    public final n3.a_2 c_6()
    {
        return (GlideOptions) super.c_6();
    }

    @Override
    public final n3.a_2 f(f3.l_2 strategy)
    {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    public final n3.a_2 h()
    {
        // Unlike the other overrides, this sets the inherited field v and returns this without
        // calling the superclass h.
        v = true;
        return this;
    }

    @Override
    public final n3.a_2 i()
    {
        return (GlideOptions) super.i();
    }

    @Override
    public final n3.a_2 j()
    {
        return (GlideOptions) super.j();
    }

    @Override
    public final n3.a_2 l()
    {
        return (GlideOptions) super.l();
    }

    @Override
    public final n3.a_2 n(int i, int j)
    {
        return (GlideOptions) super.n(i, j);
    }

    @Override
    public final n3.a_2 o(k_2 priority)
    {
        return (GlideOptions) super.o(priority);
    }

    @Override
    public final n3.a_2 r(w2.g_2 option, Object obj)
    {
        return (GlideOptions) super.r(option, obj);
    }

    @Override
    public final n3.a_2 s(w2.f_2 key)
    {
        return (GlideOptions) super.s(key);
    }

    @Override
    public final n3.a_2 t()
    {
        return (GlideOptions) super.t();
    }

    @Override
    public final n3.a_2 u(Resources.Theme theme)
    {
        return (GlideOptions) super.u(theme);
    }

    @Override
    public final n3.a_2 x()
    {
        return (GlideOptions) super.x();
    }

    @Override
    public final Object clone()
        throws CloneNotSupportedException
    {
        // Calls the superclass c_6 directly rather than the c_6 override above; the cast is the
        // same either way.
        return (GlideOptions) super.c_6();
    }
}
