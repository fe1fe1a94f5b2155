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

/**
 * Items come from the last published filter, not ArrayAdapter storage; until then the count is 0
 * and getItem returns null. With mAppendNullItem a null item follows the results (an "add new"
 * row, for example).
 */
public abstract class FilterableRealmBaseAdapter<RealmType extends RealmObject> extends ArrayAdapter<RealmType> implements Filterable {
    private final RealmResults<RealmType> mRealmObjectList;
    private List<RealmType> mResults;
    protected boolean mAppendNullItem = false;

    public FilterableRealmBaseAdapter(Context context, @LayoutRes int resource, RealmResults<RealmType> realmObjectList) {
        super(context, resource);

        mRealmObjectList = realmObjectList;
    }

    @Override
    public int getCount() {
        int count = mResults == null ? 0 : mResults.size();
        return mAppendNullItem && mResults != null ? count + 1 : count;
    }

    @Override
    public RealmType getItem(int position) {
        return mResults == null || position >= mResults.size() ? null : mResults.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The Realm query runs on the UI thread in publishResults, not on this worker thread.
                FilterResults result = new FilterResults();
                result.count = constraint == null ? 0 : 1;
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint leaves the previous results shown.
                if (constraint != null) {
                    mResults = performRealmFiltering(constraint, mRealmObjectList);
                    notifyDataSetChanged();
                }
            }
        };
    }

    protected abstract List<RealmType> performRealmFiltering(@NonNull CharSequence constraint, RealmResults<RealmType> realmObjectList);
}
