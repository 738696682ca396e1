/*
 * Holds one row of BaseRecyclerAdapter and caches its views by id, so each id is searched once per
 * row. setText returns the holder, so calls can be chained.
 */
package com.valdadex.shopassandroid.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of BaseRecyclerAdapter; looked-up views are kept for the row's next binding.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(@IdRes int id) {
        // A failed lookup stores null, and get returns null for it, so the search runs again on
        // the next call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked; asking for the wrong type throws ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public RecyclerViewHolder setText(@IdRes int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ImageView getImageView(@IdRes int id) {
        return getView(id);
    }
}
