/*
 * Application-wide component that builds and caches the shared objects: the application context, a
 * preferences store, a Retrofit client and the watch face API created from that client. Each
 * object sits behind a DoubleCheck-wrapped SwitchingProvider keyed by an integer id, so it is
 * built lazily on its first get() and reused after that. The providers reach each other's objects
 * through this component. retainedComponentBuilder() starts the chain toward the activity and view
 * model components, which all read these providers.
 */
package ja;

import android.content.Context;

import com.bradavo.miband6.api.WatchFaceApi;

import app.glide.SharedPrefsStore;
import app.glide.WatchFaceInterceptor;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SingletonComponent extends SingletonComponentBase {

    public final ApplicationContextModule applicationModule;
    /**
     * Self reference handed to each SwitchingProvider and builder so they can reach the other
     * providers.
     */
    public final SingletonComponent singletonComponent = this;

  public Provider<Context> contextProvider;
  public Provider<SharedPrefsStore> deviceManagerProvider;
  public Provider<Retrofit> retrofitProvider;
  public Provider<WatchFaceApi> watchFaceApiProvider;

  @SuppressWarnings("unchecked")
  public SingletonComponent(final ApplicationContextModule applicationModuleParam) {

    this.applicationModule = applicationModuleParam;

    // These ids must match the cases in SwitchingProvider.get(); the context is id 1 and the
    // preferences store is id 0. The assignment order does not matter, because no get() runs
    // inside the constructor.
    this.contextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonComponent, 1));
    this.deviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefsStore>(singletonComponent, 0));
    this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonComponent, 3));
    this.watchFaceApiProvider = DoubleCheck.provider(new SwitchingProvider<WatchFaceApi>(singletonComponent, 2));
  }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A fresh builder on each call; each one builds its own ActivityRetainedComponent over
        // this component.
        return new ServiceComponentBuilder(singletonComponent);
    }

    @Override
    public final void injectApplication() {

    }

    /**
     * Dispatches on providerId to build one object type, and the unchecked casts rely on each id
     * being paired with the matching T in the constructor. For example, watchFaceApiProvider.get()
     * runs case 2, which asks retrofitProvider for case 3, which asks contextProvider for case 1.
     * Later calls return the cached results without rerunning any case.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {

        public final SingletonComponent singletonComponent;
        public final int providerId;

        public SwitchingProvider(SingletonComponent singletonComponent, int providerId) {
            this.singletonComponent = singletonComponent;
            this.providerId = providerId;
        }

        @Override
        public final T get() {
            switch (providerId) {
                case 0: {
                    // Preferences store built on the application context
                    Context context = singletonComponent.contextProvider.get();
                    return (T) new SharedPrefsStore(context);
                }

                case 1: {
                    // Application context from the application module
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationModule);
                    // Throws NullPointerException so a null context is never cached by the
                    // DoubleCheck wrapper.
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) context;
                }
                case 2: {
                    // Watch face API created from the shared Retrofit instance
                    Retrofit retrofit = singletonComponent.retrofitProvider.get();
                    return (T) retrofit.create(WatchFaceApi.class);
                }
                case 3: {
                    // Retrofit with an HTTP client carrying the logging and watch face interceptors
                    Context context = singletonComponent.contextProvider.get();
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // At level NONE the logging interceptor passes calls through without writing
                    // anything.
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.addInterceptor(loggingInterceptor);
                    // Interceptors run in the order they are added, so the logging interceptor
                    // sees each request before the WatchFaceInterceptor does.
                    clientBuilder.addInterceptor(new WatchFaceInterceptor(context));
                    OkHttpClient client = clientBuilder.build();
                    // The Gson converter turns JSON bodies into Java objects, and back, for the
                    // calls declared in WatchFaceApi.
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://host.com")
                            .addConverterFactory(GsonConverterFactory.create()).client(client).build();
                    return (T) retrofit;
                }

                default:
                    // Any id outside 0 to 3 is a wiring error and surfaces at the first get() of
                    // that provider.
                    throw new AssertionError(providerId);
            }

        }
    }
}
