/*
 * Types the singleton component as the application injector and as Hilt's entry point for the
 * retained component builder.
 */
package ja;

public abstract class SingletonComponentBase
        implements ApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
