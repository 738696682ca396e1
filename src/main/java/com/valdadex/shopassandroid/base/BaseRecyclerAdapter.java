/*
 * Adapts a list to a RecyclerView. onCreateViewHolder inflates the layout that getItemLayoutId
 * gives for the view type, and onBindViewHolder passes the row and its element to bindData. The
 * list is kept by reference, not copied, so a caller that changes it must notify the adapter
 * itself.
 */
package com.valdadex.shopassandroid.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses give each row's layout and fill it.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    private OnItemClickListener mListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // mData.get needs a list here; with a null list getItemCount returns 0, so binding never
        // runs.
        bindData(holder, position, mData.get(position));
        // The listener is read when the click happens, so one set after binding still works. The
        // position is taken at click time, so it follows later moves; it is -1 (NO_POSITION) if
        // the row has since been removed.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
