/*
 * Renders MessageInfo items as received-message rows that show a relative time and the message
 * content. Item types 0 and 1 are both registered with the same biz_received_message layout, so
 * both kinds of item look alike.
 */
package com.pridavio.freetime.adapter;

import android.support.annotation.Nullable;

import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.MessageInfo;
import com.pridavio.freetime.util.DateTimeUtil;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageInfo, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MessageInfo> data) {
        super(data);
        addItemType(0,R.layout.biz_received_message);
        addItemType(1,R.layout.biz_received_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item,int pos) {
        Integer.valueOf(item.getRoot_type());
        // The time is passed to DateTimeUtil.getTimeInterval as it is, and the result is shown in
        // place of the raw timestamp.
        helper.setText(R.id.timestamp, DateTimeUtil.getTimeInterval(item.getTime())).setText(R.id.tv_chatcontent,item.getContent());
    }
}
