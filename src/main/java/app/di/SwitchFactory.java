/*
 * Builds one of three objects from a single provider, picking the type by the id fixed at
 * construction.
 */
package app.di;

import input.Input;

import response.ResponseHelper;

import tasks.TaskSource;

import widget.CatalogController;
import widget.ItemInteractor;
import widget.TaskStorage;

public final class SwitchFactory implements ye.c_2 {
  public final int id;

  public final bg.a_2 inputProvider;

  public SwitchFactory(bg.a_2 inputProvider, int id) {
    this.id = id;
    this.inputProvider = inputProvider;
  }

  @Override
  public final Object get() {
    // Any id other than 0 or 1 reaches the default ItemInteractor branch; a provider value of the
    // wrong type throws ClassCastException.
    switch (id) {
      case 0:  return new ResponseHelper((Input) inputProvider.get());
      case 1:  return new TaskStorage((TaskSource) inputProvider.get());
      default: return new ItemInteractor((CatalogController) inputProvider.get());
    }
  }
}
