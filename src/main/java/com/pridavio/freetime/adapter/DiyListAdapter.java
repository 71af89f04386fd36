/*
 * Binds theme list items to rows with a title, summary, image, a price from the first ticket or a
 * sold-out label, a card background and a height derived from the screen width.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pridavio.freetime.Bean.Theme;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.CommonAdapter;
import com.pridavio.freetime.base.ViewHolder;
import com.pridavio.freetime.util.DensityUtil;

import java.util.List;

public class DiyListAdapter extends CommonAdapter<Theme.ListBean> {
    public DiyListAdapter(Context context, List<Theme.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Theme.ListBean eventsBean) {

        List<Theme.ListBean.TicketsBean> tickets = eventsBean.getTickets();
        // Price stays 0 when the ticket list is null or empty. Otherwise the first ticket's price
        // is cast to int, which drops any fraction, so 0.8 would become 0 and show the sold-out
        // text.
        int price = 0;
        if (tickets != null && tickets.size() > 0) {
            price = (int) tickets.get(0).getPrice();

        }

        holder.setText(R.id.title_tv, eventsBean.getTitle())
                .setText(R.id.price_tv, (price > 0) ? "¥" + price : "已售罄")
                .setText(R.id.content_tv, eventsBean.getSummary())
                .setUrlImageView(R.id.pic_iv, eventsBean.getImg())
                .setViewBackground(R.id.id_ll_shadow_bg, R.drawable.selector_one_way_list_item)
                .setLayoutParams(holder.getView(R.id.id_rl_item), new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(((Activity) mContext)) * 107 / 160));

    }

}
