/*
 * Adapts a Realm result set to an ArrayAdapter whose rows come from a filter pass. The filter's
 * publish step asks the subclass to pick Realm rows for the typed constraint, then to map them
 * into display items, and the adapter serves those items. Until a non-null constraint is
 * published, the adapter shows no rows.
 */
package com.draviria.merchant.app.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public abstract class FilterableMappedRealmBaseAdapter<RealmType extends RealmObject, ItemType> extends ArrayAdapter<ItemType> implements Filterable {
    private final RealmResults<RealmType> mRealmObjectList;
    /**
     * Mapped items from the last publish. While null, before any publish, getCount returns 0 and
     * getItem returns null.
     */
    private List<ItemType> mResults;

    public FilterableMappedRealmBaseAdapter(Context context, @LayoutRes int resource, RealmResults<RealmType> realmObjectList) {
        super(context, resource);

        mRealmObjectList = realmObjectList;
    }

    @Override
    public int getCount() {
        return mResults == null ? 0 : mResults.size();
    }

    @Override
    public ItemType getItem(int position) {
        return mResults == null ? null : mResults.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // Records whether the last published query found rows. performFiltering reports it as
            // count 1 or 0, so that count reflects the previous pass, not the current constraint.
            private boolean mHasResults = false;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                result.count = mHasResults ? 1 : 0;
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The Realm query and the mapping run here, in the publish step, not in
                // performFiltering. A null constraint leaves the current items and count
                // untouched.
                if (constraint != null) {
                    List<RealmType> dbResults = performRealmFiltering(constraint, mRealmObjectList);
                    mHasResults = dbResults.size() > 0;
                    mResults = mapResults(constraint, dbResults);
                    notifyDataSetChanged();
                }
            }
        };
    }

    protected abstract List<RealmType> performRealmFiltering(@NonNull CharSequence constraint, RealmResults<RealmType> realmObjectList);

    protected abstract List<ItemType> mapResults(@NonNull CharSequence constraint, List<RealmType> dbResults);
}
