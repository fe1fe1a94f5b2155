/*
 * Binds the six view fields of a TransactionViewByProductHolder to the views with matching ids
 * inside a row, and clears them again. inject looks up each id through the ButterKnife Finder,
 * which fails with the quoted field name if the view is absent, and then casts the view to the
 * field's type. reset nulls the same six fields so that the holder no longer holds the views.
 */
package com.draviria.merchant.app.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;
import com.draviria.merchant.app.R;

public class TransactionItemByProductAdapter$TransactionViewByProductHolder$$ViewInjector<T extends TransactionItemByProductAdapter.TransactionViewByProductHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup and cast pair runs in field order. The string argument only names the field in
     * the error raised when an id is missing or points to a view of the wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bg_star, "field 'star'");
        target.star = finder.castView(view, R.id.bg_star, "field 'star'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.initials, "field 'initials'");
        target.initials = finder.castView(view, R.id.initials, "field 'initials'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.total_amount, "field 'totalAmount'");
        target.totalAmount = finder.castView(view, R.id.total_amount, "field 'totalAmount'");
    }

    /**
     * Must cover the same fields that inject sets, so a field added there needs a matching null
     * here.
     */
    @Override public void reset(T target) {
        target.star = null;
        target.icon = null;
        target.initials = null;
        target.description = null;
        target.price = null;
        target.totalAmount = null;
    }
}
