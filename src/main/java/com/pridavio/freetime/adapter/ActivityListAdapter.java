/*
 * Binds each course entry to a list_item_curriculum row: its title, the first ticket's prices, a
 * banner image scaled to the screen width, a participant count, the like state, up to three tags
 * and a play icon for category 49. Rows are reused, so every branch sets visibility and text both
 * ways instead of relying on defaults.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CityWalkResponse;
import com.pridavio.freetime.entitys.TicketsBean;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<CityWalkResponse.DataBean.CoursesDataBean.CurrentObjectsBean, BaseViewHolder> {
    /**
     * Must be an Activity, since convert casts it to read the screen width.
     */
    private Context mContext;

    public ActivityListAdapter(Context context, List<CityWalkResponse.DataBean.CoursesDataBean.CurrentObjectsBean> mDatas) {
        super(R.layout.list_item_curriculum, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityWalkResponse.DataBean.CoursesDataBean.CurrentObjectsBean item, int pos) {
        // Image height is screen width × 152 / 330 in integer math: a 1080 px screen gives 164160
        // / 330 = 497.
        helper.setText(R.id.item_title, item.getTitle() + "")
                .setText(R.id.tv_price, "¥" + item.getTickets().get(0).getOrigin_price())
                .setUrlImageView(R.id.header_img, item.getImg() + "", R.drawable.placeholder).setLayoutParams(R.id.header_img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth((Activity) mContext) * 152 / 330));
        // A zero count clears the label. Category 49 counts learners (人学习) and others count
        // sign-ups (人报名).
        if (item.getAdmits() != 0) {
            if (item.getCategory().getId() == 49) {
                helper.setText(R.id.tv_join, item.getAdmits() + "人学习");
            } else {
                helper.setText(R.id.tv_join, item.getAdmits() + "人报名");
            }
        } else {
            helper.setText(R.id.tv_join, "");
        }
        // The like view carries the item as its tag and shows has_liked as its selected state.
        helper.getView(R.id.shop_like).setTag(item);
        if (item.has_liked) {
            helper.getView(R.id.shop_like).setSelected(true);
        } else {
            helper.getView(R.id.shop_like).setSelected(false);
        }
        TicketsBean ticketsBean = item.getTickets().get(0);
        // A discount other than 1 shows the badge and puts the first ticket's price in
        // tv_vipprice.
        if (ticketsBean.getDiscount() != 1)
        {
            helper.setVisible(R.id.tv_discount, true);
            helper.setText(R.id.tv_vipprice, "¥" + item.getTickets().get(0).getPrice());
        } else {
            helper.setVisible(R.id.tv_discount, false);
        }
        if (!TextUtil.isEmpty(item.business_tags)) {
            // Tags are split on the full-width comma. "A，B" puts B in tv_tag and A in tv_tag2.
            // "A，" splits into one part, as the trailing empty part is dropped, and shows A alone.
            // Three or more parts put the third, second and first into tv_tag, tv_tag2 and
            // tv_tag3, and any parts after the third are ignored. Unused tag views are hidden.
            if (item.business_tags.contains("，")) {
                String str[] = item.business_tags.split("，");
                if (str.length == 2) {
                    helper.setVisible(R.id.tv_tag, true).setVisible(R.id.tv_tag2, true).setVisible(R.id.tv_tag3, false).setText(R.id.tv_tag, str[1])
                            .setText(R.id.tv_tag2, str[0]);
                } else if (str.length == 1) {
                    helper.setVisible(R.id.tv_tag, true).setVisible(R.id.tv_tag2, false).setVisible(R.id.tv_tag3, false).setText(R.id.tv_tag, str[0]);
                } else {
                    helper.setVisible(R.id.tv_tag, true).setVisible(R.id.tv_tag2, true).setVisible(R.id.tv_tag3, true)
                            .setText(R.id.tv_tag, str[2]).setText(R.id.tv_tag3, str[0]).setText(R.id.tv_tag2, str[1]);
                }
            } else {
                // Without a full-width comma, the whole string is shown as the only tag.
                helper.setVisible(R.id.tv_tag, true).setVisible(R.id.tv_tag2, false).setVisible(R.id.tv_tag3, false);
                helper.setText(R.id.tv_tag, item.business_tags);
            }
        } else {
            helper.setVisible(R.id.tv_tag, false).setVisible(R.id.tv_tag2, false).setVisible(R.id.tv_tag3, false);
        }
        // Only category 49 shows the play icon.
        if (item.getCategory().getId() == 49) {
            helper.setVisible(R.id.iv_play, true);
        } else {
            helper.setVisible(R.id.iv_play, false);
        }
    }
}
