/*
 * Lists the name and value pairs of an event note. onCreateViewHolder inflates detail_item and
 * finds its two text views once, and onBindViewHolder writes the name and value at a position into
 * them. An empty value is replaced by a fixed placeholder text, so the row never shows a blank
 * field. clean empties the list and refreshes the view.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseViewHoler;
import com.pridavio.freetime.base.MyBaseAdapter;

import java.util.ArrayList;

public class DetailAdapter extends MyBaseAdapter<DetailAdapter.MyViewHolder, DynamicDetail.DataBean.EventNoteBean> {

    public DetailAdapter(Context context, ArrayList<DynamicDetail.DataBean.EventNoteBean> datas) {
        super(context, datas);
    }

    /**
     * 清空ArrayList
     */
    public void clean() {
        mDatas.clear();
        // Refreshing after the clear redraws the list with no rows.
        notifyDataSetChanged();
    }

    @Override
    protected MyViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.detail_item, null);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    protected void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        DynamicDetail.DataBean.EventNoteBean bean = mDatas.get(position);
        myViewHolder.name_tv.setText(bean.getName());
        // Both branches set text because holders are reused; setting text in both keeps a recycled
        // row from showing the previous item's value.
        if (!bean.getValue().isEmpty()) {
            myViewHolder.content_tv.setText(bean.getValue());
        } else myViewHolder.content_tv.setText("暂无");
        Log.i("info", "-----event--" + bean.getValue());
    }


    class MyViewHolder extends BaseViewHoler {
        TextView name_tv;
        TextView content_tv;
        RelativeLayout detail_rl;

        public MyViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            content_tv = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }
}
