/*
 * Binds collected items to list rows: title, summary, image, a price from the first ticket or a
 * sold-out label, a card background and a height tied to the screen width.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pridavio.freetime.Bean.CollectionBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.CommonAdapter;
import com.pridavio.freetime.base.ViewHolder;
import com.pridavio.freetime.util.DensityUtil;

import java.util.List;

public class CollectAdapter extends CommonAdapter<CollectionBean.ListBean> {


    public CollectAdapter(Context context, List<CollectionBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CollectionBean.ListBean eventsBean) {
        // Only the first ticket sets the price; a null or empty ticket list leaves it at 0, which
        // selects the sold-out text.
        List<CollectionBean.ListBean.TicketsBean> tickets = eventsBean.getTickets();
        int price = 0;
        if (tickets != null && tickets.size() > 0) {
            price = tickets.get(0).getPrice();

        }
        // Row height is screen width × 107 / 160 in integer math, so 1080 px gives 722; mContext
        // must be an Activity for the cast to succeed.
        holder.setText(R.id.title_tv, eventsBean.getTitle())
                .setText(R.id.price_tv, (price > 0) ? "¥" + price : "已售罄")
                .setText(R.id.content_tv, eventsBean.getSummary())
                .setUrlImageView(R.id.pic_iv, eventsBean.getImg())
                .setViewBackground(R.id.id_ll_shadow_bg, R.drawable.selector_two_way_list_item)
                .setLayoutParams(holder.getView(R.id.id_rl_item), new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(((Activity) mContext)) * 107 / 160));
    }

}
