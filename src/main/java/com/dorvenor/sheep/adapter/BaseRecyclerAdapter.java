/*
 * Maps a list to rows: onCreateViewHolder inflates the item layout and gives the new holder a
 * click handler, and onBindViewHolder hands the element at each position to convert. The handler
 * is set once per holder and reads the row's position at tap time, so it stays right as holders
 * are recycled for other rows.
 */
package com.dorvenor.sheep.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Simple one-layout RecyclerView adapter over a caller-owned list (kept, not copied: callers
 * change it and call notifyDataSetChanged). Subclasses are usually anonymous classes inside
 * activities, so every field here is private.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    private final RecyclerView mRecyclerView;
    private final List<T> mDatas;
    private final int mItemLayoutId;
    private OnItemClickListener<T> mListener;

    public BaseRecyclerAdapter(RecyclerView rv, List<T> datas, int itemLayoutId) {
        mRecyclerView = rv;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * 绑定一行数据
     */
    public abstract void convert(RecyclerHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView supplies the context; passing parent with attachToRoot false gives the
        // row layout params of the parent's type and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(mItemLayoutId, parent, false);
        final RecyclerHolder holder = new RecyclerHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or not yet laid out after a data
                // change, so the tap is dropped.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }
}
