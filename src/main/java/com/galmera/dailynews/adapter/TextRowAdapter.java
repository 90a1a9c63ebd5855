/*
 * Subclasses supply a layout, the id of a text view in it, and text(item). getView inflates the
 * layout only when no recycled view is given, then writes text(item) into that text view. setItems
 * swaps the backing list without notifying, so the caller has to call notifyDataSetChanged
 * afterwards.
 */
package com.galmera.dailynews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A plain list whose rows, inflated from one layout, each show an item's text in one text view.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;
    private int layout;
    private int textId;

    protected TextRowAdapter(Context context, List<T> items, int layout, int textId) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.textId = textId;
    }

    protected abstract String text(T item);

    protected void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reads as empty; getItem and getView still index the list directly, so they
        // are only valid for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent supplies the layout params while attachToRoot is false, so the list adds
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(textId)).setText(text(items.get(position)));
        return convertView;
    }
}
