/*
 * Binds the numpad's sixteen views from an inflated layout onto the fields of a NumpadView, and
 * releases them again. inject looks up each id in the given source through the ButterKnife finder,
 * casts the result to the field's declared type and assigns it. reset sets the same sixteen fields
 * back to null. NumpadView.init passes its inflated view to ButterKnife.inject, which uses this
 * binder, so every id listed here must exist in the layout that getLayout returns.
 */
package com.draviria.merchant.app.views.numpad;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.R;

public class NumpadView$$ViewInjector<T extends NumpadView> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, so an id missing from the layout fails with an error
     * naming the field in the quoted description. castView reports a view of the wrong type in the
     * same way.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.num_0, "field 'mNum0'");
        target.mNum0 = (Button) finder.castView(view, R.id.num_0, "field 'mNum0'");
        view = (View) finder.findRequiredView(source, R.id.num_1, "field 'mNum1'");
        target.mNum1 = (Button) finder.castView(view, R.id.num_1, "field 'mNum1'");
        view = (View) finder.findRequiredView(source, R.id.num_2, "field 'mNum2'");
        target.mNum2 = (Button) finder.castView(view, R.id.num_2, "field 'mNum2'");
        view = (View) finder.findRequiredView(source, R.id.num_3, "field 'mNum3'");
        target.mNum3 = (Button) finder.castView(view, R.id.num_3, "field 'mNum3'");
        view = (View) finder.findRequiredView(source, R.id.num_4, "field 'mNum4'");
        target.mNum4 = (Button) finder.castView(view, R.id.num_4, "field 'mNum4'");
        view = (View) finder.findRequiredView(source, R.id.num_5, "field 'mNum5'");
        target.mNum5 = (Button) finder.castView(view, R.id.num_5, "field 'mNum5'");
        view = (View) finder.findRequiredView(source, R.id.num_6, "field 'mNum6'");
        target.mNum6 = (Button) finder.castView(view, R.id.num_6, "field 'mNum6'");
        view = (View) finder.findRequiredView(source, R.id.num_7, "field 'mNum7'");
        target.mNum7 = (Button) finder.castView(view, R.id.num_7, "field 'mNum7'");
        view = (View) finder.findRequiredView(source, R.id.num_8, "field 'mNum8'");
        target.mNum8 = (Button) finder.castView(view, R.id.num_8, "field 'mNum8'");
        view = (View) finder.findRequiredView(source, R.id.num_9, "field 'mNum9'");
        target.mNum9 = (Button) finder.castView(view, R.id.num_9, "field 'mNum9'");
        view = (View) finder.findRequiredView(source, R.id.num_dot, "field 'mNumDot'");
        target.mNumDot = (Button) finder.castView(view, R.id.num_dot, "field 'mNumDot'");
        // Not every field is a plain Button: the plus key must be a CircleButton and backspace a
        // PrintButton. Swapping those widgets in the layout means changing these casts and the
        // field types in NumpadView together.
        view = (View) finder.findRequiredView(source, R.id.num_plus, "field 'mNumPlus'");
        target.mNumPlus = (CircleButton) finder.castView(view, R.id.num_plus, "field 'mNumPlus'");
        view = (View) finder.findRequiredView(source, R.id.backspace, "field 'mBackspace'");
        target.mBackspace = (PrintButton) finder.castView(view, R.id.backspace, "field 'mBackspace'");
        view = (View) finder.findRequiredView(source, R.id.numpad_layout, "field 'mNumpadLayout'");
        target.mNumpadLayout = (TableLayout) finder.castView(view, R.id.numpad_layout, "field 'mNumpadLayout'");
        view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mContentLayout = (RelativeLayout) finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
        view = (View) finder.findRequiredView(source, R.id.placeholder, "field 'mPlaceholderView'");
        target.mPlaceholderView = (TextView) finder.castView(view, R.id.placeholder, "field 'mPlaceholderView'");
    }

    /**
     * Drops every bound reference so the view tree can be released; after this the NumpadView
     * fields stay null until inject runs again.
     */
    @Override public void reset(T target) {
        target.mNum0 = null;
        target.mNum1 = null;
        target.mNum2 = null;
        target.mNum3 = null;
        target.mNum4 = null;
        target.mNum5 = null;
        target.mNum6 = null;
        target.mNum7 = null;
        target.mNum8 = null;
        target.mNum9 = null;
        target.mNumDot = null;
        target.mNumPlus = null;
        target.mBackspace = null;
        target.mNumpadLayout = null;
        target.mContentLayout = null;
        target.mPlaceholderView = null;
    }
}
