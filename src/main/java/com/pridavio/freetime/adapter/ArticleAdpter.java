/*
 * Binds each collected entry, unwrapped from its item_data, to a list_item_curriculum row with its
 * title, prices, a banner scaled to the screen width, a participant count, tags and a play icon
 * for category 49. Unlike the course list, it checks the ticket list before reading prices. Rows
 * are reused, so each branch sets both the shown and the hidden state.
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
import com.pridavio.freetime.entitys.CollectionClassInfo;

import java.util.List;

public class ArticleAdpter extends BaseQuickAdapter<CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean, BaseViewHolder> {
    /**
     * Must be an Activity, because convert casts it to read the screen width.
     */
    private Context mContext;

    public ArticleAdpter(Context context, List<CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean> mDatas) {
        super(R.layout.list_item_curriculum, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean items, int pos) {
        // Every field below comes from the wrapped item_data, not from the collection entry
        // itself.
        CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean item = items.getItem_data();
        // Image height is screen width × 152 / 330 with integer division: a 720 px width gives
        // 109440 / 330 = 331.
        helper.setText(R.id.item_title, item.getTitle() + "").setText(R.id.tv_price, item.getTickets() != null && item.getTickets().size() > 0 ? "¥"
                + item.getTickets().get(0).getOrigin_price() : "").setUrlImageView(R.id.header_img, item.getImg() + "", R.drawable.placeholder).setLayoutParams(R.id.header_img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth((Activity) mContext) * 152 / 330));
        // A zero count clears the label. Category 49 reads as learners (人学习) and others as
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
        // The like view's tag is the inner item_data object, not the collection entry.
        helper.getView(R.id.shop_like).setTag(item);
        // With no tickets, the discount badge is hidden and the price above is left empty.
        if (item.getTickets() != null && item.getTickets().size() > 0) {
            CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean.TicketsBean ticketsBean = item.getTickets().get(0);
            // A discount other than 1 shows the badge and puts the first ticket's price in
            // tv_vipprice.
            if (ticketsBean.getDiscount() != 1) {
                helper.setVisible(R.id.tv_discount, true);
                helper.setText(R.id.tv_vipprice, "¥" + item.getTickets().get(0).getPrice());
            } else {
                helper.setVisible(R.id.tv_discount, false);
            }
        } else {
            helper.setVisible(R.id.tv_discount, false);
        }

        // Empty tags hide all three tag views.
        if (!TextUtil.isEmpty(item.business_tags)) {
            if (item.business_tags.contains("，")) {
                // "A，B" puts B in tv_tag and A in tv_tag2, and "A，" (one part, the trailing empty
                // part dropped) shows A alone. Three or more parts fill tv_tag, tv_tag2 and tv_tag3
                // with the third, second and first, and any later parts are ignored. Unused tag
                // views are hidden.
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
                // A string without a full-width comma is shown whole as the only tag.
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
