/*
 * ListView adapter base that keeps row creation apart from binding. A new row gets its holder from
 * onCreateViewHolder and stores that holder in the row's tag. A recycled row gives its holder back
 * from the tag, and onBindViewHolder then fills it.
 */
package com.pridavio.freetime.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类：convertView 为空时 onCreateViewHolder 新建，否则从 tag 取回复用，再 onBindViewHolder。
 */
public abstract class MyBaseAdapter<VH extends BaseViewHoler, T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent);
            convertView = holder.itemView;
            // Storing the holder in the tag is what lets the else branch get it back when the row
            // is reused.
            convertView.setTag(holder);
        } else {
            // The cast is unchecked, so a recycled view must carry this adapter's holder type in
            // its tag.
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, int position);
}
