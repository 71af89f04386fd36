/*
 * Shows the comments of a detail item in a list. onCreateViewHolder inflates comment_item and
 * caches its four views in MyViewHolder, and onBindViewHolder copies the comment at a position
 * into them. The user name, the date part of the create time and the content are set as text, and
 * Picasso loads the avatar from its URL. clean empties the list and refreshes the view.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseViewHoler;
import com.pridavio.freetime.base.MyBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends MyBaseAdapter<CommentAdapter.MyViewHolder, DynamicDetail.DataBean.CommentListBean> {

    public CommentAdapter(Context context, ArrayList<DynamicDetail.DataBean.CommentListBean> datas) {
        super(context, datas);
    }

    /**
     * 清空ArrayList
     */
    public void clean() {
        mDatas.clear();
        // Notifying after the clear makes the list redraw with zero rows.
        notifyDataSetChanged();
    }

    @Override
    protected MyViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.comment_item, null);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    protected void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        DynamicDetail.DataBean.CommentListBean bean = mDatas.get(position);
        Log.i("info", "---commen-ggggg--" + mDatas.toString());
        String created = bean.getCreate_time();
        // Keeps only the text before the first space, which drops a trailing time part; a value
        // with no space is shown whole.
        String[] strings = created.split(" ");
        String date = strings[0];

        myViewHolder.commmentnameAndTime_tv.setText(bean.getUsername());
        myViewHolder.time_tv.setText(date);
        myViewHolder.commmentContent_tv.setText(bean.getContent());

        String img = bean.getAvatar();
        // Picasso is called only when an avatar URL exists.
        if (img != null) {
            Picasso.with(mContext).load(img)
                    .into(myViewHolder.avatar_ci);
        }
    }

    /**
     * Looks up each view once when the row is created, so binding needs no findViewById.
     */
    class MyViewHolder extends BaseViewHoler {
        TextView commmentnameAndTime_tv;
        CircleImageView avatar_ci;
        TextView commmentContent_tv;
        TextView time_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar_ci = ((CircleImageView) itemView.findViewById(R.id.avatar_ci));
            commmentnameAndTime_tv = (TextView) itemView.findViewById(R.id.commmentnameAndTime_tv);
            commmentContent_tv = (TextView) itemView.findViewById(R.id.commmentContent_tv);
            time_tv = ((TextView) itemView.findViewById(R.id.time_tv));
        }
    }
}
