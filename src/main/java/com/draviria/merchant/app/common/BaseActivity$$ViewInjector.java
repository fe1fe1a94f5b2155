/*
 * Copies views from an inflated layout into the package-visible view fields of BaseActivity or a
 * subclass, and clears them again. inject looks up each id through the ButterKnife Finder against
 * source. root_layout is required, so a layout without it fails at lookup. container, toolbar,
 * drawer_layout and left_drawer are looked up as optional, so their fields may be left null. reset
 * nulls all five references, undoing inject.
 */
package com.draviria.merchant.app.common;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.drawermenu.DrawerMenuView;
import com.draviria.merchant.app.views.widgets.Toolbar;

/**
 * ButterKnife injector for {@link BaseActivity}.
 */
public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error the finder raises when the required
        // view is missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        view = (View) finder.findOptionalView(source, R.id.container, null);
        target.mContainer = (ViewGroup) finder.castView(view, R.id.container, "field 'mContainer'");
        view = (View) finder.findOptionalView(source, R.id.toolbar, null);
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findOptionalView(source, R.id.drawer_layout, null);
        target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = (View) finder.findOptionalView(source, R.id.left_drawer, null);
        target.mDrawerMenuList = (DrawerMenuView) finder.castView(view, R.id.left_drawer, "field 'mDrawerMenuList'");
    }

    /**
     * Drops every reference that inject set, so the target no longer holds on to the layout's
     * views.
     */
    @Override public void reset(T target) {
        target.mRootLayout = null;
        target.mContainer = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mDrawerMenuList = null;
    }
}
