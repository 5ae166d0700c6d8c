package ja;

import android.content.Context;

import com.bradavo.miband6.api.WatchFaceApi;

import app.glide.SharedPrefsStore;
import app.glide.WatchFaceInterceptor;

import fh.w_2;

import java.util.Objects;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SingletonComponent extends SingletonComponentBase {

    public final ve.a_2 applicationModule;
    public final SingletonComponent singletonComponent = this;

  public bg.a_2<Context> contextProvider;
  public bg.a_2<SharedPrefsStore> deviceManagerProvider;
  public bg.a_2<Retrofit> retrofitProvider;
  public bg.a_2<WatchFaceApi> watchFaceApiProvider;

  @SuppressWarnings("unchecked")
  public SingletonComponent(final ve.a_2 applicationModuleParam) {

    this.applicationModule = applicationModuleParam;

    // Each id picks a case in SwitchingProvider.get(): 1 is the context, 0 the store, 3 Retrofit
    // and 2 the API. A SwitchingProvider builds nothing until get(). Cases 0, 2 and 3 read other
    // provider fields, so all four fields must be set before the first get().
    this.contextProvider = ye.b_2.a(new SwitchingProvider<Context>(singletonComponent, 1));
    this.deviceManagerProvider = ye.b_2.a(new SwitchingProvider<SharedPrefsStore>(singletonComponent, 0));
    this.retrofitProvider = ye.b_2.a(new SwitchingProvider<Retrofit>(singletonComponent, 3));
    this.watchFaceApiProvider = ye.b_2.a(new SwitchingProvider<WatchFaceApi>(singletonComponent, 2));
  }

    @Override
    public final te.b_2 b() {
        return new ServiceComponentBuilder(singletonComponent);
    }

    @Override
    public final void injectApplication() {

    }

    /**
     * One class serves every binding. The providerId selects the object built, and an unknown id
     * throws AssertionError carrying that id.
     */
    public static final class SwitchingProvider<T> implements bg.a_2<T> {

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
                    g2.b_2.i(context, "context");
                    return (T) new SharedPrefsStore(context);
                }

                case 1: {
                    // Application context from the application module
                    Context context = singletonComponent.applicationModule.a;
                    // A null context fails here with a NullPointerException instead of failing
                    // later in a dependent.
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) context;
                }
                case 2: {
                    // Watch face API created from the shared Retrofit instance
                    Retrofit retrofit = singletonComponent.retrofitProvider.get();
                    g2.b_2.i(retrofit, "retrofit");
                    Object api = retrofit.create(WatchFaceApi.class);
                    g2.b_2.h(api, "retrofit.create(WatchFaceApi::class.java)");
                    return (T) api;
                }
                case 3: {
                    // Retrofit with an HTTP client carrying the logging and watch face interceptors
                    Context context = singletonComponent.contextProvider.get();
                    g2.b_2.i(context, "context");
                    rh.a_2 loggingInterceptor = new rh.a_2();
                    rh.a_2.a_3 level = rh.a_2.a_3.NONE;
                    g2.b_2.i(level, "<set-?>");
                    loggingInterceptor.c = level;
                    w_2.a_2 clientBuilder = new w_2.a_2();
                    // Interceptors are added in this order: logging first, then the watch face
                    // one, which gets the context.
                    clientBuilder.c.add(loggingInterceptor);
                    WatchFaceInterceptor watchFaceInterceptor = new WatchFaceInterceptor(context);
                    clientBuilder.c.add(watchFaceInterceptor);
                    w_2 client = new w_2(clientBuilder);
                    // Gson converts request and response bodies for the API.
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://host.com")
                            .addConverterFactory(GsonConverterFactory.create()).client(client).build();
                    g2.b_2.h(retrofit, "Builder()\n            .b\u2026ent)\n            .build()");
                    return (T) retrofit;
                }

                default:
                    throw new AssertionError(providerId);
            }

        }
    }
}
