package com.draviria.merchant.app.di;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;

import dagger.Provides;

/**
 * Instances of this class can provide the different library supporters as dependencies.
 */
@dagger.Module
public class LibraryModule {
    /**
     * There is no scope annotation, so each injection gets its own swipe manager.
     */
    @Provides
    RecyclerViewSwipeManager provideRecyclerViewSwipeManager() {
        return new RecyclerViewSwipeManager();
    }
}
