/*
 * Gives the Dagger graph a RecyclerViewSwipeManager by calling
 * LibraryModule.provideRecyclerViewSwipeManager on each get(). With the module shown, every call
 * yields a new instance, and a null result would throw a NullPointerException.
 */
package com.draviria.merchant.app.di;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryModule_ProvideRecyclerViewSwipeManagerFactory
    implements Factory<RecyclerViewSwipeManager> {
  private final LibraryModule module;

  public LibraryModule_ProvideRecyclerViewSwipeManagerFactory(LibraryModule module) {
    // Checked only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public RecyclerViewSwipeManager get() {
    return Preconditions.checkNotNull(
        module.provideRecyclerViewSwipeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecyclerViewSwipeManager> create(LibraryModule module) {
    return new LibraryModule_ProvideRecyclerViewSwipeManagerFactory(module);
  }

  /** Proxies {@link LibraryModule#provideRecyclerViewSwipeManager()}. */
  public static RecyclerViewSwipeManager proxyProvideRecyclerViewSwipeManager(
      LibraryModule instance) {
    // Skips the null check that get() performs.
    return instance.provideRecyclerViewSwipeManager();
  }

}
