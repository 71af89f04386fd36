/*
 * Binds event items to rows of a BaseQuickAdapter list, showing the title, first-ticket price,
 * summary and image, and gives each row a height taken from the screen width. startAnim staggers
 * the entry animation of the first five items.
 */
package com.pridavio.freetime.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pridavio.freetime.Bean.DynamicsBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.view.recyclerviewhelper.BaseQuickAdapter;
import com.pridavio.freetime.view.recyclerviewhelper.BaseViewHolder;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<DynamicsBean.EventsBean, BaseViewHolder> {

    public ProductAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Only indexes 0 to 4 get a delay, 150 ms apart, so index 4 starts after 600 ms. Later
        // items keep whatever delay the base class set.
        if (index < 5) {
            anim.setStartDelay(index * 150);//每个item间隔150ms执行动画
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicsBean.EventsBean item) {

        // A missing or empty ticket list, or a first-ticket price under 1 that the int cast turns
        // into 0, shows '已售罄'.
        List<DynamicsBean.EventsBean.TicketsBean> tickets = item.getTickets();
        int price = 0;
        if (tickets != null && tickets.size()>0){
            price = (int) tickets.get(0).getPrice();
        }

        // mContext must be an Activity for the cast. Row height is screen width × 107 / 160, so a
        // 720-pixel-wide screen gives 481 pixels after integer division.
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.price_tv, price>0?"¥" + price:"已售罄")
                .setText(R.id.content_tv, item.getSummary())
                .setUrlImageView(R.id.pic_iv, item.getImg())
                .setViewBackground(R.id.id_ll_shadow_bg, R.drawable.selector_one_way_list_item)
                .setLayoutParams(helper.getView(R.id.id_rl_item),new AbsListView.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.getScreenWidth((Activity)mContext)*107/160));
    }



}
