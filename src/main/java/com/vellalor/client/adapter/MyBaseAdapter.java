/*
 * Backs a list view with a List<T> and one row layout. getView inflates the layout only when no
 * recycled row is passed in, then hands the row to the subclass's initialData to fill. The list is
 * held by reference, so changes made through a shared list show after notifyDataSetChanged. A null
 * list becomes a new empty one.
 */
package com.vellalor.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over one row layout; subclasses fill each row in initialData. */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    private List<T> list;

    public MyBaseAdapter(Context context, int layoutResId, List<T> list) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    protected abstract void initialData(int position, View convertView, ViewGroup parent);

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Replacing the list does not notify, so the caller must call notifyDataSetChanged.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /** Empties the current list itself, so whoever shares it sees it empty too. */
    public void removeAll() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row.
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        // initialData also runs for recycled rows, so it must set every view or old values remain.
        initialData(position, convertView, parent);
        return convertView;
    }
}
