/*
 * Adapter for the content-structure items of a detail item, built on the same MyBaseAdapter base
 * as the other detail lists. onCreateViewHolder inflates detailcon_item and wraps it in
 * MyViewHolder. onBindViewHolder looks up the item at the given position, and clean empties the
 * list and notifies the view.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseViewHoler;
import com.pridavio.freetime.base.MyBaseAdapter;

import java.util.ArrayList;

public class DetailContentAdapter extends MyBaseAdapter<DetailContentAdapter.MyViewHolder, DynamicDetail.DataBean.ContentStructureBean> {
    private ImageView image;

    public DetailContentAdapter(Context context, ArrayList<DynamicDetail.DataBean.ContentStructureBean> datas) {
        super(context, datas);
    }

    /**
     * 清空ArrayList
     */
    public void clean() {
        mDatas.clear();
        // Notifying after the clear makes the view redraw with zero rows.
        notifyDataSetChanged();
    }

    @Override
    protected MyViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.detailcon_item, null);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    protected void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        DynamicDetail.DataBean.ContentStructureBean bean = mDatas.get(position);
    }


    /**
     * Declares the title, content and picture views of a row; the constructor passes the item view
     * to the base holder.
     */
    class MyViewHolder extends BaseViewHoler {
        LinearLayout title_ll;
        TextView title_tv;
        ImageView title_iv;
        LinearLayout content_ll;
        TextView content_tv;
        LinearLayout pic_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
