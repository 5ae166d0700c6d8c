/*
 * Builds a theme-wrapped Context from a base wrapper, a theme id and a flag that chooses
 * ThemedContext over a plain ContextThemeWrapper.
 */
package app.di;

import android.view.ContextThemeWrapper;

import theme.ThemedContext;

public final class ThemeWrapperFactory implements ye.c_2 {
  public final bg.a_2<ContextThemeWrapper> requestsProvider;

  public final bg.a_2<Integer> manifestProvider;

  public final bg.a_2<Boolean> themedProvider;

  public ThemeWrapperFactory(bg.a_2<ContextThemeWrapper> requestsProvider,
      bg.a_2<Integer> manifestProvider, bg.a_2<Boolean> themedProvider) {
    this.requestsProvider = requestsProvider;
    this.manifestProvider = manifestProvider;
    this.themedProvider = themedProvider;
  }

  @Override
  public final Object get() {
    ContextThemeWrapper wrapper = requestsProvider.get();
    // intValue and booleanValue unbox, so a null Integer or Boolean from its provider throws
    // NullPointerException.
    int themeId = manifestProvider.get().intValue();
    return themedProvider.get().booleanValue() ? new ThemedContext(wrapper, themeId) : new ContextThemeWrapper(wrapper, themeId);
  }
}
