package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared {@link BaseAdapter} holding an in-memory list of items with helper
 * methods for appending, replacing, removing, and clearing entries.
 * All mutations automatically call {@link #notifyDataSetChanged()}.
 *
 * @param <T> domain object type stored in the adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<T>();
    }

    /**
     * A null argument counts as an empty list, so the adapter is still notified. A null backing
     * list is recreated before the append.
     */
    public void appendItems(List<T> additions) {
        if (additions == null) {
            additions = new ArrayList<T>();
        }
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(additions);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * idx must be within 0..getCount()-1, or the list's remove throws.
     */
    public void removeItem(int idx) {
        if (items != null) {
            items.remove(idx);
            notifyDataSetChanged();
        }
    }

    /**
     * The list copies the elements of newItems instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter. A null argument empties the list.
     */
    public void replaceItems(List<T> newItems) {
        if (newItems == null) {
            newItems = new ArrayList<T>();
        }
        if (items == null) {
            items = new ArrayList<T>(newItems);
        } else {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int idx) {
        return items.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        // The position doubles as the id, so ids shift when an item is removed.
        return idx;
    }
}
