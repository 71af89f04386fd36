/*
 * Fills each row of an event list with the event's title, first-ticket price, summary and image,
 * plus its user's name, sign and head photo, and sizes the row from the screen width.
 * CommonAdapter calls convert once per row with that row's bean. convert attaches to the head
 * photo a listener built by headClick, which opens MasterPage for that row's user. The context
 * passed in must be an Activity, because both the row sizing and the click handler cast it.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pridavio.freetime.Bean.DtgzListBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.MasterPage;
import com.pridavio.freetime.base.CommonAdapter;
import com.pridavio.freetime.base.ViewHolder;
import com.pridavio.freetime.util.DensityUtil;

import java.util.List;

public class MasterListAdapter extends CommonAdapter<DtgzListBean.ListBean> {

    public MasterListAdapter(Context context, List<DtgzListBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final DtgzListBean.ListBean eventsBean) {

        // Only the first ticket sets the price. A null or empty list shows '已售罄' instead of a
        // number, and so does a price below 1, which the int cast cuts to 0 (0.5 becomes 0).
        List<DtgzListBean.ListBean.TicketsBean> tickets = eventsBean.getTickets();
        int price = 0;
        if (tickets != null && tickets.size()>0){
            price = (int) tickets.get(0).getPrice();
        }

        DtgzListBean.ListBean.UserBean user = eventsBean.getUser();

        // Row height is screen width × 107 / 160 in integer math, so a 1080-pixel-wide screen
        // gives 722 pixels (115560 / 160 = 722.25, truncated). An empty sign falls back to the
        // empty_sign string resource.
        holder.setText(R.id.mGoodsName, eventsBean.getTitle())
                .setText(R.id.mGoodsPrice, price>0?"¥" + price:"已售罄")
                .setText(R.id.mGoodsDescribe, eventsBean.getSummary())
                .setUrlImageView(R.id.mImageView, eventsBean.getImg())
                .setText(R.id.mName,user.getName())
                .setText(R.id.mSignature,user.getSign().isEmpty()?mContext.getResources().getString(R.string.empty_sign):user.getSign())
                .setUrlImageView(R.id.mHeadImg,user.getHead_photo())
                .setOnClickListener(R.id.mHeadImg,headClick(eventsBean))
                .setViewBackground(R.id.id_ll_shadow_bg, R.drawable.selector_two_way_list_item)
                .setLayoutParams(holder.getView(R.id.id_rl_item),new AbsListView.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.getScreenWidth((Activity)mContext)*107/160));
    }

    /**
     * Each row gets its own listener bound to its bean, so a recycled view's head photo opens the
     * user now shown in it. The user's id, name, sign and head photo travel as the extras uid,
     * name, sign and head_photo.
     */
    private View.OnClickListener headClick(final DtgzListBean.ListBean eventsBean) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MasterPage.class);

                int id = eventsBean.getUser().getId();
                intent.putExtra("uid", id);

                intent.putExtra("name",eventsBean.getUser().getName());
                intent.putExtra("sign",eventsBean.getUser().getSign());
                intent.putExtra("head_photo",eventsBean.getUser().getHead_photo());

                Activity activity = (Activity) mContext;

                activity.startActivity(intent);
                // Called after startActivity so that the slide-in-from-right animation applies to
                // this transition.
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);

            }
        };
    }
}
