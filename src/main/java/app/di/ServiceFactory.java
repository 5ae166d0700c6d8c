/*
 * Builds an ItemService from three providers: each get() fetches an ItemCursor, an ExecutorStore
 * and a CursorBinding and passes them to a new ItemService.
 */
package app.di;

import config.ExecutorStore;
import config.ItemService;

import cursor.CursorBinding;

import view.ItemCursor;

public final class ServiceFactory implements ye.c_2 {
  public final bg.a_2<ItemCursor> itemModuleProvider;

  public final bg.a_2<ExecutorStore> executorStoreProvider;

  public final bg.a_2<CursorBinding> bindingProvider;

  public ServiceFactory(bg.a_2<ItemCursor> itemModuleProvider,
      bg.a_2<ExecutorStore> executorStoreProvider, bg.a_2<CursorBinding> bindingProvider) {
    this.itemModuleProvider = itemModuleProvider;
    this.executorStoreProvider = executorStoreProvider;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public final Object get() {
    ItemCursor itemCursor = itemModuleProvider.get();
    ExecutorStore executorStore = executorStoreProvider.get();
    CursorBinding binding = bindingProvider.get();
    return new ItemService(itemCursor, executorStore, binding);
  }
}
