/*
 * Lists the user's own comments in ease_row_chat_history rows. Each row shows the reply text
 * behind a fixed prefix, the name, the time since update_time and the image, with the app icon as
 * the placeholder.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;

import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.MyCommentInfo;
import com.pridavio.freetime.util.DateTimeUtil;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentInfo.ShopdataBean, BaseViewHolder> {
    Context mcontext;
    public MyCommentAdapter(Context context, List<MyCommentInfo.ShopdataBean> data) {
        super(R.layout.ease_row_chat_history, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentInfo.ShopdataBean item, int position) {
        // update_time is turned into a string before DateTimeUtil computes the interval.
        helper.setText(R.id.message,"小日子回复："+item.reply)
                .setText(R.id.name,item.getName()).setText(R.id.time, DateTimeUtil.getTimeInterval(""+item.update_time))
        .setUrlImageView(R.id.header_img,item.getImg(),R.mipmap.app_icon);
    }
}
