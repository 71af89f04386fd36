/*
 * Fills each row of an event list through CommonAdapter.convert with the title, price, summary and
 * image, and sets the row's height from the screen width. The context passed in must be an
 * Activity for that cast.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pridavio.freetime.Bean.PicTheme;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.CommonAdapter;
import com.pridavio.freetime.base.ViewHolder;
import com.pridavio.freetime.util.DensityUtil;

import java.util.List;

public class ThemeListAdapter extends CommonAdapter<PicTheme.EventsBean> {


    public ThemeListAdapter(Context context, List<PicTheme.EventsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PicTheme.EventsBean eventsBean) {
        // The first ticket alone sets the price. No tickets, or a price under 1 that the int cast
        // turns into 0, shows '已售罄'.
        List<PicTheme.EventsBean.TicketsBean> tickets = eventsBean.getTickets();
        int price = 0;
        if (tickets != null && tickets.size()>0){
            price = (int) tickets.get(0).getPrice();
        }

        // Row height is screen width × 107 / 160 with integer division, so a 1440-pixel-wide
        // screen gives 963 pixels.
        holder.setText(R.id.title_tv, eventsBean.getTitle())
                .setText(R.id.price_tv,  price>0?"¥" + price:"已售罄")
                .setText(R.id.content_tv, eventsBean.getSummary())
                .setUrlImageView(R.id.pic_iv, eventsBean.getImg())
                .setViewBackground(R.id.id_ll_shadow_bg, R.drawable.selector_one_way_list_item)
                .setLayoutParams(holder.getView(R.id.id_rl_item),new AbsListView.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.getScreenWidth((Activity)mContext)*107/160));
    }
}
