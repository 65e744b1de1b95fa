package com.prironor.main.core.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an AutoCompleteTextView whose items are already filtered by the caller's query
 * (e.g. a "contains" match in SQL): its filter keeps every item instead of ArrayAdapter's prefix
 * match.
 */
public class FilterAdapter extends ArrayAdapter<String> {

    private final List<String> mItems;

    public FilterAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items == null ? new ArrayList<String>() : items);
        mItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = mItems;
                results.count = mItems.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

}
