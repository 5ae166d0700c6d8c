/*
 * Wires an application-level object graph and two nested ones: AppComponentImpl builds providers
 * from an AppModule and a Context, ActivityComponentImpl builds activity-level providers and reads
 * some app-level fields, and FragmentComponentImpl builds providers from a TileHost and reads
 * activity-level fields. Each component wires everything in a private initialize called from its
 * constructor. Statement order there is dependency order, because each factory captures the field
 * values that exist at that moment. Two ye.a_2 objects in the activity component are handed to
 * factories first and get their `a` field last, which lets factory arguments form cycles. Getters
 * call get() on stored providers.
 */
package app.di;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import java.util.Objects;

import binder.Binder;
import binder.BinderFactory;

import binding.BinderStorage;
import binding.Binding;
import binding.BindingFactory;
import binding.BindingParams;
import binding.StorageFactory;

import cache.ItemCacheManager;
import cache.ItemCacheManagerFactory;

import config.ActivityHelper;
import config.ActivityModule;
import config.ActivityOptions;
import config.AppModule;
import config.CardsFactory;
import config.ContentFactory;
import config.CursorSourceFactory;
import config.CursorStoreFactory;
import config.DataFactory;
import config.FlagFactory;
import config.HelperStoreFactory;
import config.ItemCatalogFactory;
import config.ItemService;
import config.KeyFactory;
import config.LoggerFactory;
import config.NavigatorFactory;
import config.RepositoryStoreFactory;
import config.RequestFactory;
import config.RequestStoreFactory;
import config.SessionFactory;
import config.TaskFactory;

import cursor.CursorBinding;
import cursor.CursorBindingFactory;

import data.DataStore;
import data.DataStoreFactory;
import data.Rating;
import data.RatingFactory;

import files.FileCatalog;
import files.FileStore;
import files.Renderer;

import interactor.HelperInteractor;
import interactor.HelperInteractorFactory;
import interactor.Interactor;
import interactor.InteractorFactory;

import list.ListCursor;

import model.Model;

import paging.PagingSource;
import paging.PagingSourceFactory;

import prefs.Preferences;

import presenter.PresenterContent;
import presenter.PresenterContentFactory;

import repository.RepositoryCache;

import response.ResponseHelper;

import router.RouterFactory;
import router.RouterPresenter;
import router.RouterPresenterFactory;
import router.RouterStorage;

import runtime.Bookmarks;
import runtime.Clock;
import runtime.ClockFactory;
import runtime.DataSource;
import runtime.Logger;

import store.ItemProvider;
import store.PresenterStorage;
import store.PresenterStorageFactory;
import store.Store;
import store.StoreEntry;

import view.Catalog;
import view.CatalogFactory;
import view.CatalogRepository;
import view.CatalogRepositoryFactory;
import view.CatalogSource;
import view.Dispatcher;
import view.DispatcherFactory;
import view.FragmentCatalog;
import view.FragmentCatalogFactory;
import view.HolderPool;
import view.HolderPoolFactory;
import view.ItemCursor;
import view.ItemMapper;
import view.ItemRepository;
import view.MapperFactory;
import view.PresenterCache;
import view.PresenterCacheFactory;
import view.TaskCatalog;
import view.TaskCatalogFactory;
import view.TileAdaptor;
import view.TileAdaptorFactory;
import view.TileHost;

import viewbinder.ViewBinder;
import viewbinder.ViewBinderFactory;

import widget.CatalogBinder;
import widget.CatalogConfig;
import widget.CatalogController;
import widget.CatalogControllerFactory;
import widget.CatalogHandler;
import widget.CatalogHandlerFactory;
import widget.EventBinder;
import widget.EventBinderFactory;
import widget.Feed;
import widget.FeedFactory;
import widget.HandlerStore;
import widget.HandlerStoreFactory;
import widget.ItemCache;
import widget.ItemCacheFactory;
import widget.ItemInteractor;
import widget.ItemStore;
import widget.ListViewService;
import widget.ListViewServiceFactory;
import widget.ModelStore;
import widget.ModelStoreFactory;
import widget.RepositoryRegistry;
import widget.RepositoryRegistryFactory;
import widget.ServiceRepository;
import widget.TaskStorage;
import widget.ViewService;
import widget.ViewServiceFactory;
import widget.WidgetRepository;
import widget.WidgetRepositoryFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppComponentImpl {
  public final AppComponentImpl appComponentImpl = this;

  public final AppModule module;

  // Result of ye.d_2.a on the constructor's Context, passed as the first argument to
  // PreferencesFactory.
  public ye.d_2 context;

  public FlagFactory provider;

  // Read by ActivityComponentImpl's StoreFactory when it builds the CatalogConfig provider.
  public bg.a_2<Preferences> preferencesProvider;

  public bg.a_2<Logger> loggerProvider;

  public NavigatorFactory navigatorProvider;

  public bg.a_2<Clock> clockProvider;

  // Stored as the bare ListenerFactory, not passed through ye.b_2.a like its neighbours;
  // ActivityComponentImpl builds its Model provider from it.
  public ListenerFactory listenerProvider;

  // Also read by ActivityComponentImpl for its PresenterCache provider.
  public SessionFactory sessionProvider;

  public bg.a_2<Bookmarks> bookmarkProvider;

  public bg.a_2<DataSource> dataProvider;

  // Read by ActivityComponentImpl when it builds its FileCatalog provider.
  public bg.a_2<Renderer> rendererProvider;

  public AppComponentImpl(AppModule moduleParam, Context contextParam) {
    this.module = moduleParam;
    // initialize fills every provider field; until it returns they are null.
    initialize(moduleParam, contextParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule moduleParam, final Context contextParam) {
    this.context = (ye.d_2) ye.d_2.a(contextParam);
    this.provider = new FlagFactory(moduleParam, 1);
    // Depends on context and provider from the two lines above.
    this.preferencesProvider = ye.b_2.a(new PreferencesFactory(context, provider));
    this.loggerProvider = ye.b_2.a(new LoggerFactory(moduleParam, 1));
    this.navigatorProvider = new NavigatorFactory(moduleParam, 0);
    // Uses the static ClockFactory.InstanceHolder.INSTANCE instead of constructing a new factory.
    this.clockProvider = ye.b_2.a(ClockFactory.InstanceHolder.INSTANCE);
    this.listenerProvider = new ListenerFactory(navigatorProvider, loggerProvider, clockProvider);
    this.sessionProvider = new SessionFactory(moduleParam, 2);
    // CompositeFactory gets the trailing argument 0 here; ActivityComponentImpl constructs the
    // same class with other providers and 1.
    this.bookmarkProvider = ye.b_2.a(new CompositeFactory(navigatorProvider, listenerProvider, sessionProvider, 0));
    this.dataProvider = ye.b_2.a(new DataFactory(moduleParam, 2));
    // Must follow dataProvider, its only input.
    this.rendererProvider = ye.b_2.a(new RendererFactory(dataProvider, 0));
  }

  // Activity-level graph built from the app component and per-activity inputs.
  // FragmentComponentImpl reads many of its public provider fields, so those fields must be
  // populated before a fragment component is constructed.
  public static final class ActivityComponentImpl implements ActivityComponent {
    public final ActivityComponentImpl activityComponentImpl = this;

    public final AppComponentImpl appComponentImpl;

    public final ActivityModule module;

    public final ActivityOptions options;

    /**
     * Wraps the ContextThemeWrapper argument. It feeds ThemeWrapperFactory, the RenderScript
     * provider and, in FragmentComponentImpl, the HolderPool provider.
     */
    public ye.d_2 wrapperProvider;

    /**
     * Wraps the Integer argument, which ThemeWrapperFactory unboxes as the theme id.
     */
    public ye.d_2 integerProvider;

    /**
     * Passed to ThemeWrapperFactory as the Boolean provider that chooses between ThemedContext and
     * a plain ContextThemeWrapper.
     */
    public FlagFactory themeProvider;

    public bg.a_2<Context> contextProvider;

    public RequestFactory requestProvider;

    public CardsFactory cardsProvider;

    public ItemCatalogFactory itemCatalogProvider;

    public bg.a_2<FileStore> fileProvider;

    public bg.a_2<FileCatalog> fileCatalogProvider;

    public bg.a_2<Catalog> catalogProvider;

    public bg.a_2<CatalogSource> catalogProvider2;

    public TaskFactory taskProvider;

    public bg.a_2<TaskStorage> taskStorageProvider;

    /**
     * Created empty in initialize and handed to ItemCacheManagerFactory and
     * HelperInteractorFactory before its `a` field is set to the router provider near the end.
     */
    public ye.a_2 catalogRepositoryProvider;

    public ContentFactory contentProvider;

    public SessionFactory cacheProvider;

    public KeyFactory keyProvider;

    public TaskFactory catalogProvider3;

    public HelperStoreFactory helperStoreProvider;

    public KeyFactory varianceProvider;

    public bg.a_2<CatalogConfig> catalogProvider4;

    public bg.a_2<CatalogRepository> catalogRepositoryProvider2;

    /**
     * Returned by getItemMapper and also passed to PresenterContentFactory and
     * WidgetRepositoryFactory.
     */
    public bg.a_2<ItemMapper> catalogRepositoryProvider3;

    public bg.a_2<ItemCursor> cursorProvider;

    /**
     * Also read by FragmentComponentImpl, together with cursorProvider2, for its ListCursor
     * provider.
     */
    public CursorStoreFactory cursorStore;

    public CursorSourceFactory cursorStore2;

    public bg.a_2<CursorBinding> cursorProvider2;

    public bg.a_2<ItemService> itemServiceProvider;

    public bg.a_2<ItemCacheManager> itemCacheProvider;

    public RepositoryStoreFactory repositoryStoreProvider;

    public SessionFactory itemStoreProvider;

    public DataFactory itemHelperProvider;

    public bg.a_2<CatalogBinder> catalogProvider5;

    public bg.a_2<ItemStore> itemStoreProvider2;

    public bg.a_2<ItemRepository> catalogRepositoryProvider4;

    /**
     * CatalogController provider that most widget-level factories below take as their first
     * argument, so it must be built before them.
     */
    public bg.a_2<CatalogController> catalogProvider6;

    public RequestStoreFactory requestStore;

    public RequestStoreFactory valueStore;

    public bg.a_2<TaskCatalog> taskCatalogProvider;

    public CursorStoreFactory itemRequestProvider;

    public bg.a_2<Feed> feedProvider;

    public bg.a_2<Interactor> interactorProvider;

    public bg.a_2<HelperInteractor> helperInteractorProvider;

    /**
     * Second placeholder, handed to several factories and to FragmentComponentImpl. Its `a` field
     * is set to the tile adaptor provider only after all those factories exist, and getRepository
     * reads through it.
     */
    public ye.a_2 interactorRepositoryProvider;

    /**
     * Shared with FragmentComponentImpl through its getDispatcher and its Rating provider.
     */
    public bg.a_2<DataStore> dataProvider;

    public bg.a_2<ItemCache> itemCache;

    public bg.a_2<ItemInteractor> itemInteractorProvider;

    public DataFactory sessionHelperProvider;

    public bg.a_2<PresenterCache> presenterCacheProvider;

    public bg.a_2<ServiceRepository> serviceRepositoryProvider;

    public bg.a_2<CatalogHandler> catalogProvider7;

    public bg.a_2<HandlerStore> handlerStoreProvider;

    public bg.a_2<RepositoryCache> repositoryCacheProvider;

    public bg.a_2<RepositoryRegistry> repositoryRepositoryProvider;

    public bg.a_2<EventBinder> eventBinderProvider;

    public bg.a_2<ResponseHelper> responseHelperProvider;

    public bg.a_2<PresenterContent> presenterContentProvider;

    public RequestFactory presenterRequestProvider;

    public bg.a_2<RouterPresenter> presenterProvider;

    public bg.a_2<WidgetRepository> repositoryProvider;

    public RepositoryStoreFactory catalogProvider8;

    public FeedFactory repositoryRepositoryProvider2;

    public RouterFactory routerHandlerProvider;

    public ye.d_2 binderProvider;

    public bg.a_2<Binder> binderProvider2;

    public bg.a_2<BinderStorage> binderStorageProvider;

    /**
     * Read by FragmentComponentImpl's RatingFactory.
     */
    public ContentFactory binderProvider3;

    public ItemCacheFactory filterInteractorProvider;

    public bg.a_2<Binding> bindingProvider;

    public bg.a_2<ViewService> viewServiceProvider;

    public bg.a_2<ListViewService> viewServiceProvider2;

    public bg.a_2<ModelStore> modelStoreProvider;

    public bg.a_2<PagingSource> pagingSourceProvider;

    public bg.a_2<ViewBinder> viewBinderProvider;

    /**
     * Returned by getStorage.
     */
    public bg.a_2<RouterStorage> viewBinderProvider2;

    public bg.a_2<Model> modelProvider2;

    public bg.a_2<RenderScript> renderScriptProvider;

    /**
     * Assigned last and read only by FragmentComponentImpl, for its Store provider.
     */
    public LoggerFactory viewViewProvider2;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl, ActivityModule moduleParam,
        ContextThemeWrapper wrapperParam, Integer integerParam, ActivityOptions optionsParam,
        BindingParams binderParam) {
      // Assigned before initialize because initialize reads preferencesProvider, rendererProvider,
      // sessionProvider and listenerProvider from the app component.
      this.appComponentImpl = appComponentImpl;
      this.module = moduleParam;
      this.options = optionsParam;
      initialize(moduleParam, wrapperParam, integerParam, binderParam);
    }

    public final ActivityHelper getHelper() {
      // Reads the module field directly rather than through a provider, so each call returns
      // whatever module.helper holds at that moment.
      ActivityHelper helper = module.helper;
      // A null helper fails here with NullPointerException and this message instead of reaching
      // the caller.
      Objects.requireNonNull(helper, "Cannot return null from a non-@Nullable @Provides method");
      return helper;
    }

    public final TileAdaptor getRepository() {
      // Reads through the placeholder whose `a` field initialize sets to the
      // TileAdaptorFactory-based provider; the cast relies on that assignment.
      return (TileAdaptor) (interactorRepositoryProvider.get());
    }

    public final RouterStorage getStorage() {
      return viewBinderProvider2.get();
    }

    public final ItemMapper getItemMapper() {
      return catalogRepositoryProvider3.get();
    }

    /**
     * Follows the same ordering rule as the app component: a field passed to a factory must
     * already be assigned. The two ye.a_2 placeholders are the exception: they are passed while
     * still empty and filled once everything they point at exists.
     */
    private void initialize(final ActivityModule moduleParam, final ContextThemeWrapper wrapperParam,
        final Integer integerParam, final BindingParams binderParam) {
      // Constructor arguments are passed through ye.d_2.a so they can be handed to factories
      // alongside the other providers.
      this.wrapperProvider = (ye.d_2) ye.d_2.a(wrapperParam);
      this.integerProvider = (ye.d_2) ye.d_2.a(integerParam);
      this.themeProvider = new FlagFactory(moduleParam, 0);
      // ThemeWrapperFactory reads the three providers above. With themeProvider true it builds a
      // ThemedContext, otherwise a ContextThemeWrapper, both with the Integer theme id.
      this.contextProvider = ye.b_2.a(new ThemeWrapperFactory(wrapperProvider, integerProvider, themeProvider));
      this.requestProvider = new RequestFactory(moduleParam, 1);
      this.cardsProvider = new CardsFactory(moduleParam, 0);
      this.itemCatalogProvider = new ItemCatalogFactory(moduleParam);
      this.fileProvider = ye.b_2.a(new FileFactory(cardsProvider, itemCatalogProvider));
      // Combines the FileStore provider with the app component's rendererProvider.
      this.fileCatalogProvider = ye.b_2.a(new FileCatalogFactory(requestProvider, fileProvider, appComponentImpl.rendererProvider));
      this.catalogProvider = ye.b_2.a(CatalogFactory.InstanceHolder.INSTANCE);
      // CatalogSource provider combining the themed context, the file catalog and the catalog;
      // many later factories take it as catalogProvider2.
      this.catalogProvider2 = ye.b_2.a(new CompositeFactory(contextProvider, fileCatalogProvider, catalogProvider, 1));
      this.taskProvider = new TaskFactory(moduleParam, 1);
      // SwitchFactory id 1 builds new TaskStorage((TaskSource) taskProvider.get()).
      this.taskStorageProvider = ye.b_2.a(new SwitchFactory(taskProvider, 1));
      // Must exist before ItemCacheManagerFactory and HelperInteractorFactory below receive it;
      // its `a` is filled only after the tile adaptor is wired.
      this.catalogRepositoryProvider = new ye.a_2<>();
      this.contentProvider = new ContentFactory(moduleParam, 1);
      this.cacheProvider = new SessionFactory(moduleParam, 0);
      this.keyProvider = new KeyFactory(moduleParam, 0);
      this.catalogProvider3 = new TaskFactory(moduleParam, 0);
      this.helperStoreProvider = new HelperStoreFactory(moduleParam);
      this.varianceProvider = new KeyFactory(moduleParam, 1);
      this.catalogProvider4 = ye.b_2.a(new StoreFactory(appComponentImpl.preferencesProvider, helperStoreProvider, varianceProvider, 1));
      this.catalogRepositoryProvider2 = ye.b_2.a(new CatalogRepositoryFactory(cacheProvider, keyProvider, catalogProvider3, catalogProvider4));
      // ItemMapper chain: CatalogConfig feeds CatalogRepository, which StorageFactory with id 1
      // combines with the MapperFactory instance.
      this.catalogRepositoryProvider3 = ye.b_2.a(new StorageFactory(MapperFactory.InstanceHolder.INSTANCE, catalogRepositoryProvider2, 1));
      this.cursorProvider = ye.b_2.a(new CursorBindingFactory(taskProvider, 1));
      this.cursorStore = new CursorStoreFactory(moduleParam, 0);
      this.cursorStore2 = new CursorSourceFactory(moduleParam, 0);
      this.cursorProvider2 = ye.b_2.a(new CursorBindingFactory(cursorStore2, 0));
      // ServiceFactory calls cursorProvider, cursorStore and cursorProvider2 on each get and
      // builds an ItemService from their results.
      this.itemServiceProvider = ye.b_2.a(new ServiceFactory(cursorProvider, cursorStore, cursorProvider2));
      this.itemCacheProvider = ye.b_2.a(new ItemCacheManagerFactory(catalogRepositoryProvider, contentProvider, catalogRepositoryProvider3, itemServiceProvider));
      this.repositoryStoreProvider = new RepositoryStoreFactory(moduleParam, 1);
      this.itemStoreProvider = new SessionFactory(moduleParam, 1);
      this.itemHelperProvider = new DataFactory(moduleParam, 1);
      // EventBinderFactory with 0 and six providers yields the CatalogBinder; later, the same
      // class with 1 and seven providers yields the EventBinder.
      this.catalogProvider5 = ye.b_2.a(new EventBinderFactory(catalogProvider3, cacheProvider, catalogProvider4, repositoryStoreProvider, itemStoreProvider, itemHelperProvider, 0));
      this.itemStoreProvider2 = ye.b_2.a(new CardsFactory(catalogProvider5, 1));
      this.catalogRepositoryProvider4 = ye.b_2.a(new RendererFactory(itemHelperProvider, 1));
      // Every input here is assigned above. The chain through itemCacheProvider reaches the
      // still-empty catalogRepositoryProvider placeholder.
      this.catalogProvider6 = ye.b_2.a(new CatalogControllerFactory(taskStorageProvider, itemCacheProvider, cursorProvider2, itemStoreProvider2, catalogRepositoryProvider4));
      this.requestStore = new RequestStoreFactory(moduleParam, 1);
      this.valueStore = new RequestStoreFactory(moduleParam, 0);
      this.taskCatalogProvider = ye.b_2.a(new TaskCatalogFactory(requestStore, valueStore, 0));
      this.itemRequestProvider = new CursorStoreFactory(moduleParam, 1);
      this.feedProvider = ye.b_2.a(new FeedFactory(catalogProvider6, taskCatalogProvider, taskProvider, itemRequestProvider, 1));
      this.interactorProvider = ye.b_2.a(InteractorFactory.InstanceHolder.INSTANCE);
      this.helperInteractorProvider = ye.b_2.a(new HelperInteractorFactory(interactorProvider, catalogRepositoryProvider));
      // Created here so that itemCache, handlerStoreProvider, repositoryCacheProvider,
      // eventBinderProvider and repositoryProvider can take it before the tile adaptor that fills
      // it exists.
      this.interactorRepositoryProvider = new ye.a_2<>();
      this.dataProvider = ye.b_2.a(DataStoreFactory.InstanceHolder.INSTANCE);
      this.itemCache = ye.b_2.a(new ItemCacheFactory(catalogProvider6, catalogProvider2, helperInteractorProvider, interactorProvider, interactorRepositoryProvider, dataProvider, 0));
      // SwitchFactory id 2 falls to the default branch: new ItemInteractor((CatalogController)
      // catalogProvider6.get()).
      this.itemInteractorProvider = ye.b_2.a(new SwitchFactory(catalogProvider6, 2));
      this.sessionHelperProvider = new DataFactory(moduleParam, 0);
      this.presenterCacheProvider = ye.b_2.a(new PresenterCacheFactory(sessionHelperProvider, appComponentImpl.sessionProvider));
      this.serviceRepositoryProvider = ye.b_2.a(new BinderFactory(catalogProvider6, taskProvider, presenterCacheProvider, dataProvider, 1));
      this.catalogProvider7 = ye.b_2.a(new CatalogHandlerFactory(catalogProvider6, taskProvider, presenterCacheProvider, dataProvider));
      this.handlerStoreProvider = ye.b_2.a(new HandlerStoreFactory(catalogProvider6, helperInteractorProvider, interactorProvider, interactorRepositoryProvider));
      this.repositoryCacheProvider = ye.b_2.a(new BinderFactory(catalogProvider6, catalogProvider2, interactorRepositoryProvider, interactorProvider, 2));
      this.repositoryRepositoryProvider = ye.b_2.a(RepositoryRegistryFactory.InstanceHolder.INSTANCE);
      this.eventBinderProvider = ye.b_2.a(new EventBinderFactory(catalogProvider6, catalogProvider2, interactorRepositoryProvider, interactorProvider, catalogProvider5, repositoryRepositoryProvider, 1));
      // SwitchFactory id 0 builds a ResponseHelper from the requestStore value, cast to Input.
      this.responseHelperProvider = ye.b_2.a(new SwitchFactory(requestStore, 0));
      this.presenterContentProvider = ye.b_2.a(new PresenterContentFactory(catalogProvider6, catalogProvider2, fileCatalogProvider, responseHelperProvider, catalogProvider5, cacheProvider, catalogRepositoryProvider3, interactorProvider, contextProvider));
      this.presenterRequestProvider = new RequestFactory(moduleParam, 0);
      this.presenterProvider = ye.b_2.a(RouterPresenterFactory.InstanceHolder.INSTANCE);
      this.repositoryProvider = ye.b_2.a(new WidgetRepositoryFactory(catalogProvider6, catalogProvider2, interactorRepositoryProvider, presenterRequestProvider, presenterProvider, catalogProvider5, helperInteractorProvider, interactorProvider, cacheProvider, catalogRepositoryProvider3, dataProvider));
      this.catalogProvider8 = new RepositoryStoreFactory(moduleParam, 0);
      // Stored without ye.b_2.a and passed as-is to TileAdaptorFactory, as are
      // routerHandlerProvider and filterInteractorProvider.
      this.repositoryRepositoryProvider2 = new FeedFactory(catalogProvider6, catalogProvider8, cursorStore, cursorProvider2, 0);
      this.routerHandlerProvider = new RouterFactory(catalogProvider6, repositoryRepositoryProvider, 2);
      this.binderProvider = (ye.d_2) ye.d_2.a(binderParam);
      this.binderProvider2 = ye.b_2.a(new BinderFactory(binderProvider, catalogProvider3, dataProvider, cacheProvider, 0));
      this.binderStorageProvider = ye.b_2.a(new StorageFactory(dataProvider, binderProvider2, 0));
      this.binderProvider3 = new ContentFactory(moduleParam, 0);
      this.filterInteractorProvider = new ItemCacheFactory(catalogProvider6, cacheProvider, requestStore, binderStorageProvider, dataProvider, binderProvider3, 1);
      this.bindingProvider = ye.b_2.a(new BindingFactory(dataProvider, binderProvider2));
      this.viewServiceProvider = ye.b_2.a(new ViewServiceFactory(catalogProvider6, taskCatalogProvider, bindingProvider, dataProvider));
      this.viewServiceProvider2 = ye.b_2.a(new ListViewServiceFactory(catalogProvider6, taskCatalogProvider, bindingProvider, dataProvider));
      this.modelStoreProvider = ye.b_2.a(new ModelStoreFactory(catalogProvider6, binderStorageProvider, catalogProvider3, 0));
      // Every argument is assigned above. itemCache and the other providers built with
      // interactorRepositoryProvider close a cycle once this provider is stored into that
      // placeholder.
      bg.a_2 tileAdaptorProvider = ye.b_2.a(new TileAdaptorFactory(catalogProvider, feedProvider, itemCache, itemInteractorProvider, serviceRepositoryProvider, catalogProvider7, handlerStoreProvider, repositoryCacheProvider, eventBinderProvider, presenterContentProvider, repositoryProvider, repositoryRepositoryProvider2, routerHandlerProvider, filterInteractorProvider, viewServiceProvider, viewServiceProvider2, modelStoreProvider, cursorProvider2, repositoryRepositoryProvider));
      // Each delegate may be wired only once
      if (interactorRepositoryProvider.a != null) {
        throw new IllegalStateException();
      }
      // Only now, with all its inputs built, does the placeholder given to earlier factories get
      // its target.
      interactorRepositoryProvider.a = tileAdaptorProvider;
      // Router provider over catalogProvider2 and the now-filled tile adaptor placeholder.
      bg.a_2 routerProvider = ye.b_2.a(new RouterFactory(catalogProvider2, interactorRepositoryProvider, 1));
      if (catalogRepositoryProvider.a != null) {
        throw new IllegalStateException();
      }
      // Closes the second cycle: itemCacheProvider and helperInteractorProvider were built with
      // catalogRepositoryProvider, whose target now depends on interactorRepositoryProvider and,
      // through it, on those same providers.
      catalogRepositoryProvider.a = routerProvider;
      // The remaining providers are inputs to no other provider in this initialize, so their
      // position after the placeholder assignments matters to nothing here.
      this.pagingSourceProvider = ye.b_2.a(new PagingSourceFactory(catalogProvider3, dataProvider));
      this.viewBinderProvider = ye.b_2.a(ViewBinderFactory.InstanceHolder.INSTANCE);
      this.viewBinderProvider2 = ye.b_2.a(new RouterFactory(presenterRequestProvider, presenterProvider, 0));
      // Built from the app component's bare listenerProvider with RequestFactory id 2.
      this.modelProvider2 = ye.b_2.a(new RequestFactory(appComponentImpl.listenerProvider, 2));
      // RenderScript provider built from the activity's wrapper via NavigatorFactory id 1.
      this.renderScriptProvider = ye.b_2.a(new NavigatorFactory(wrapperProvider, 1));
      this.viewViewProvider2 = new LoggerFactory(moduleParam, 0);
    }
  }

  // Fragment-level graph built from an ActivityComponentImpl and a TileHost. It reads the
  // activity's wrapperProvider, cursorStore, cursorProvider2, interactorRepositoryProvider,
  // viewViewProvider2, dataProvider and binderProvider3, so it must be created after that activity
  // component's initialize has run.
  public static final class FragmentComponentImpl implements FragmentComponent {
    public final ActivityComponentImpl activityComponentImpl;

    public bg.a_2<Dispatcher> dispatcherProvider;

    public bg.a_2<HolderPool> holderProvider;

    public ye.d_2 helperParam;

    public bg.a_2<ListCursor> cursorProvider;

    public bg.a_2<ItemProvider> providerFactory;

    public bg.a_2<PresenterStorage> presenterStorageProvider;

    public bg.a_2<Store> storeProvider;

    public bg.a_2<StoreEntry> factoryProvider;

    public bg.a_2<FragmentCatalog> catalogProvider;

    public bg.a_2<Rating> ratingProvider;

    public FragmentComponentImpl(ActivityComponentImpl activityComponentImpl, TileHost hostParam) {
      // Assigned before initialize, which reads the activity component's fields.
      this.activityComponentImpl = activityComponentImpl;
      initialize(hostParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TileHost hostParam) {
      this.dispatcherProvider = ye.b_2.a(DispatcherFactory.InstanceHolder.INSTANCE);
      // HolderPool built from the activity's wrapper and the dispatcher provider just above.
      this.holderProvider = ye.b_2.a(new HolderPoolFactory(activityComponentImpl.wrapperProvider, dispatcherProvider));
      // The TileHost, passed through ye.d_2.a, feeds the ListCursor, ItemProvider,
      // PresenterStorage and StoreEntry factories.
      this.helperParam = (ye.d_2) ye.d_2.a(hostParam);
      this.cursorProvider = ye.b_2.a(new ModelStoreFactory(helperParam, activityComponentImpl.cursorStore, activityComponentImpl.cursorProvider2, 1));
      // This and the next factory both take the activity's tile adaptor placeholder, which is
      // filled by the time the activity constructor returns.
      this.providerFactory = ye.b_2.a(new TaskCatalogFactory(helperParam, activityComponentImpl.interactorRepositoryProvider, 1));
      this.presenterStorageProvider = ye.b_2.a(new PresenterStorageFactory(helperParam, activityComponentImpl.interactorRepositoryProvider));
      // Needs providerFactory and presenterStorageProvider from the two lines above, plus the
      // activity's viewViewProvider2.
      this.storeProvider = ye.b_2.a(new StoreFactory(activityComponentImpl.viewViewProvider2, providerFactory, presenterStorageProvider, 0));
      this.factoryProvider = ye.b_2.a(new CursorSourceFactory(helperParam, 1));
      this.catalogProvider = ye.b_2.a(FragmentCatalogFactory.InstanceHolder.INSTANCE);
      // Combines the activity's DataStore and ContentFactory providers with this component's
      // FragmentCatalog provider.
      this.ratingProvider = ye.b_2.a(new RatingFactory(activityComponentImpl.dataProvider, activityComponentImpl.binderProvider3, catalogProvider));
    }

    public final DataStore getDispatcher() {
      // Reads the activity component's field, so all fragment components of one activity call the
      // same DataStore provider object.
      return activityComponentImpl.dataProvider.get();
    }

    public final Rating getController() {
      return ratingProvider.get();
    }

    public final HolderPool getHelper() {
      return holderProvider.get();
    }
  }
}
