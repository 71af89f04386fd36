/*
 * Binds each collected shop, unwrapped from item_data, to an item_findshop row that has two
 * layouts. An empty business_introduction selects the picture layout (rl) with image, title and
 * tags in the tv_shoptype slots. Otherwise the text layout (view_nopic) shows the introduction
 * with tags in the type slots. Tags are split on the full-width comma once and fill up to four
 * slots by the same rules in both layouts, and has_shopexpand_requirement toggles a marker in
 * whichever layout is shown.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CollectionShopInfo;

import java.util.List;

public class CollectionFindShopAdapter extends BaseQuickAdapter<CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean, BaseViewHolder> {
    /**
     * Must be an Activity, because convert casts it to read the screen width.
     */
    private Context mContext;

    public CollectionFindShopAdapter(Context context, List<CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean> mDatas) {
        super(R.layout.item_findshop, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean items, int pos) {
        CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean item = items.getItem_data();
        // The VIP view is hidden for every row.
        helper.setVisible(R.id.rl_vip, false);
        // Starts empty so that null tags count as zero parts. A string of only full-width commas
        // also splits into zero parts.
        String[] str = new String[0];
        if (item.business_tags != null) {
            str = item.business_tags.split("，");
        }
        // TextUtils.isEmpty treats null and "" alike, so both select the picture layout.
        if (TextUtils.isEmpty(item.business_introduction)) {
            helper.setVisible(R.id.view_nopic, false);
            helper.setVisible(R.id.rl, true);
            // Image height is screen width × 225 / 434 with integer division: a 1080 px width
            // gives 243000 / 434 = 559.
            helper.setUrlImageView(R.id.img, item.getImg(), R.drawable.placeholder)
                    .setText(R.id.tv_title, item.business_title)
                    .setLayoutParams(R.id.img, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth((Activity) mContext) * 225 / 434));
            // Without a full-width comma, the whole tag string fills the first slot and the other
            // three slots are hidden. Null tags take the zero-part case below.
            if (item.business_tags != null && !item.business_tags.contains("，")) {
                helper.setText(R.id.tv_shoptype1, item.business_tags);
                helper.setVisible(R.id.tv_shoptype1, true).setVisible(R.id.tv_shoptype2, false).setVisible(R.id.tv_shoptype3, false).setVisible(R.id.tv_shoptype4, false);
            } else {
                // Two to four parts fill the slots in order and show them, hiding the rest, as the
                // row may have hidden them for an earlier shop. Any other count hides all four
                // slots. For example, "A，" splits into one part because the trailing empty part is
                // dropped.
                if (str.length == 2) {
                    helper.setText(R.id.tv_shoptype1, str[0]).setText(R.id.tv_shoptype2, str[1]);
                    helper.setVisible(R.id.tv_shoptype1, true).setVisible(R.id.tv_shoptype2, true).setVisible(R.id.tv_shoptype3, false).setVisible(R.id.tv_shoptype4, false);
                } else if (str.length == 3) {
                    helper.setText(R.id.tv_shoptype1, str[0]).setText(R.id.tv_shoptype2, str[1]).setText(R.id.tv_shoptype3, str[2]).setVisible(R.id.tv_shoptype4, false);
                    helper.setVisible(R.id.tv_shoptype1, true).setVisible(R.id.tv_shoptype2, true).setVisible(R.id.tv_shoptype3, true);
                } else if (str.length == 4) {
                    helper.setText(R.id.tv_shoptype1, str[0]).setText(R.id.tv_shoptype2, str[1]).setText(R.id.tv_shoptype3, str[2]).setText(R.id.tv_shoptype4, str[3]);
                    helper.setVisible(R.id.tv_shoptype1, true).setVisible(R.id.tv_shoptype2, true).setVisible(R.id.tv_shoptype3, true).setVisible(R.id.tv_shoptype4, true);
                } else {
                    helper.setVisible(R.id.tv_shoptype2, false).setVisible(R.id.tv_shoptype3, false).setVisible(R.id.tv_shoptype4, false).setVisible(R.id.tv_shoptype1, false);
                }
            }
            // The requirement marker follows has_shopexpand_requirement.
            if (item.has_shopexpand_requirement) {
                helper.setVisible(R.id.shopexpand_requirement, true);
            } else {
                helper.setVisible(R.id.shopexpand_requirement, false);
            }
        } else {
            // Text layout: the picture block is hidden and the introduction takes the title slot.
            helper.setVisible(R.id.rl, false);
            helper.setVisible(R.id.view_nopic, true);
            helper.setText(R.id.tv_title1, item.business_introduction);
            // Tags fill the type slots by the same rules as the tv_shoptype slots in the picture
            // layout.
            if (item.business_tags != null && !item.business_tags.contains("，")) {
                helper.setText(R.id.type, item.business_tags);
                helper.setVisible(R.id.type, true).setVisible(R.id.type2, false).setVisible(R.id.type3, false).setVisible(R.id.type4, false);
            } else {
                // For example, "A，B，C" fills type, type2 and type3 and hides type4.
                if (str.length == 2) {
                    helper.setText(R.id.type, str[0]).setText(R.id.type2, str[1]);
                    helper.setVisible(R.id.type, true).setVisible(R.id.type2, true).setVisible(R.id.type3, false).setVisible(R.id.type4, false);
                } else if (str.length == 3) {
                    helper.setText(R.id.type, str[0]).setText(R.id.type2, str[1]).setText(R.id.type3, str[2]).setVisible(R.id.type4, false);
                    helper.setVisible(R.id.type, true).setVisible(R.id.type2, true).setVisible(R.id.type3, true);
                } else if (str.length == 4) {
                    helper.setText(R.id.type, str[0]).setText(R.id.type2, str[1]).setText(R.id.type3, str[2]).setText(R.id.type4, str[3]);
                    helper.setVisible(R.id.type, true).setVisible(R.id.type2, true).setVisible(R.id.type3, true).setVisible(R.id.type4, true);
                } else {
                    // Zero parts, one part or more than four parts hide all four type slots.
                    helper.setVisible(R.id.type2, false).setVisible(R.id.type3, false).setVisible(R.id.type4, false).setVisible(R.id.type, false);
                }
            }
            // This layout shows a separator line together with its own requirement marker.
            if (item.has_shopexpand_requirement) {
                helper.setVisible(R.id.line, true);
                helper.setVisible(R.id.shopexpand_requirement1, true);
            } else {
                helper.setVisible(R.id.line, false);
                helper.setVisible(R.id.shopexpand_requirement1, false);
            }
        }
    }

}
