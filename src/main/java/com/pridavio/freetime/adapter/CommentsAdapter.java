/*
 * Binds each comment entry into an item_comment row with the name, content, relative time and
 * avatar, an optional reply line, a liked or unliked icon and a capped like count. The like area
 * carries the entry and its position as tags and passes its clicks to the listener given to the
 * constructor, so that listener decides what a like tap does.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.view.View;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CommentsData;
import com.pridavio.freetime.util.DateTimeUtil;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentsData.CommentdataBean.CurrentObjectsBean,BaseViewHolder> {
    Context context;
    View.OnClickListener clickListener;
   public CommentsAdapter(Context context, List<CommentsData.CommentdataBean.CurrentObjectsBean> data, View.OnClickListener clickListener) {
        super(R.layout.item_comment, data);
        this.context=context;
        this.clickListener=clickListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, CommentsData.CommentdataBean.CurrentObjectsBean info, int position) {
        helper.setText(R.id.tv_name,""+info.getName())
                .setText(R.id.tv_content,""+info.getContent())
                .setText(R.id.tv_time,DateTimeUtil.getTimeInterval(""+info.getDate()))
                .setUrlImageView(R.id.civ,""+info.getAvatar());
        // Rows are reused, so the reply view is hidden when the reply is empty; otherwise a
        // recycled row could keep an earlier comment's reply.
        if (!TextUtil.isEmpty(info.reply)){
            helper.setVisible(R.id.tv_answer,true)
                    .setText(R.id.tv_answer,"小日子回复："+info.reply);
        }else {
            helper.setVisible(R.id.tv_answer,false);
        }
        if (info.has_thunmbuped){
            helper.setImageResource(R.id.iv_like,R.mipmap.zan2);
        }else {
            helper.setImageResource(R.id.iv_like,R.mipmap.zan1);

        }
        // Counts up to 999 show as they are, and 1000 or more show "999+". For example, 999 shows
        // "999" and 1523 shows "999+".
        if (info.getThumbupnum()<1000){
            helper.setText(R.id.tv_zan,""+info.getThumbupnum());

        }else {
            helper.setText(R.id.tv_zan,"999+");
        }
        // The click listener can read the entry from the plain tag and the adapter position from
        // the tag keyed by R.id.civ.
        helper.getView(R.id.ll_zan).setTag(info);
        helper.getView(R.id.ll_zan).setTag(R.id.civ,position);
        helper.getView(R.id.ll_zan).setOnClickListener(clickListener);
    }
}
