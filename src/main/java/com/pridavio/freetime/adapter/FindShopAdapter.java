/*
 * Binds shop entries into item_findshop rows, which hold two card forms: a picture card when the
 * shop has no introduction, and a text card that shows the introduction otherwise. Each form fills
 * up to four tag views from business_tags split on the full-width comma. Each form also shows a
 * requirement marker when the shop has one. Only the first row can show a banner that opens
 * ProEquityActivity, and only for a user who is not a logged-in VIP. The context passed in must be
 * an Activity, because the picture height is computed from its screen width.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.ProEquityActivity;
import com.pridavio.freetime.entitys.FindShopInfo;
import com.pridavio.freetime.util.SharePrefrenUtil;

import java.util.List;

public class FindShopAdapter extends BaseQuickAdapter<FindShopInfo.DataBean.ShopsDataBean.CurrentObjectsBean, BaseViewHolder> {

    /**
     * This context starts ProEquityActivity from the banner and, cast to Activity, supplies the
     * screen width for the picture height.
     */
    private Context mContext;

    public FindShopAdapter(Context mContext, List<FindShopInfo.DataBean.ShopsDataBean.CurrentObjectsBean> mDatas) {
        super(R.layout.item_findshop, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindShopInfo.DataBean.ShopsDataBean.CurrentObjectsBean item, int pos) {

        // The banner belongs to position 0 only. Every other row hides both banner views, so a
        // recycled first row does not carry a banner down the list.
        if (pos == 0) {
            // A logged-in VIP sees no banner. The login check runs first, so getInfo() is asked
            // for VIP data only when a user is logged in.
            if (SharePrefrenUtil.isLogin() && SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {

                helper.setVisible(R.id.rl_vip, false);
                helper.setVisible(R.id.rl_vip2, false);
            } else {
                // The banner variant matches the card form of the same row: rl_vip goes with the
                // picture card and rl_vip2 with the text card.
                if (TextUtils.isEmpty(item.business_introduction)) {
                    helper.setVisible(R.id.rl_vip, true);

                    if (!SharePrefrenUtil.isLogin() || !SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {
                        // The listener is set again on each bind of row 0 and only starts
                        // ProEquityActivity, with no extras.
                        helper.setOnClickListener(R.id.rl_vip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, ProEquityActivity.class));
                            }
                        });
                    }
                } else {
                    helper.setVisible(R.id.rl_vip2, true);
                    if (!SharePrefrenUtil.isLogin() || !SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {
                        helper.setOnClickListener(R.id.rl_vip2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, ProEquityActivity.class));
                            }
                        });
                    }
                }


            }
        } else {
            helper.setVisible(R.id.rl_vip, false);
            helper.setVisible(R.id.rl_vip2, false);
        }

        // The array starts empty, so null tags give a length of zero and fall to the hide-all
        // branches below. String.split drops trailing empty strings: "A，B，" yields two tags and
        // "A，B，C" yields three.
        String[] tags = new String[0];
        if (item.business_tags != null) {
            tags = item.business_tags.split("，");
        }

        // An empty or null introduction selects the picture card; any other text selects the text
        // card.
        if (TextUtils.isEmpty(item.business_introduction)) {
            helper.setVisible(R.id.view_nopic, false);
            helper.setVisible(R.id.rl, true);
            // The image height is 225/320 of the screen width, so the picture keeps that ratio on
            // any screen. With a 1080-pixel width, 1080 * 225 / 320 = 759 after integer division.
            helper.setUrlImageView(R.id.img, item.getImg(), R.drawable.placeholder)
                    .setText(R.id.tv_title, item.business_title)
                    .setLayoutParams(R.id.img, new RelativeLayout.
                            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth((Activity) mContext) * 225 / 320));

            // Without a separator, the whole string goes into the first tag view. Null tags take
            // the zero-tag case below.
            if (item.business_tags != null && !item.business_tags.contains("，")) {
                helper.setText(R.id.tv_shoptype1, item.business_tags);
                helper.setVisible(R.id.tv_shoptype1, true)
                        .setVisible(R.id.tv_shoptype2, false)
                        .setVisible(R.id.tv_shoptype3, false)
                        .setVisible(R.id.tv_shoptype4, false);
            } else {
                // Two to four tags fill and show that many views and hide the rest, as the row may
                // have hidden them for an earlier shop. Any other count hides all four.
                if (tags.length == 2) {

                    helper.setText(R.id.tv_shoptype1, tags[0])
                            .setText(R.id.tv_shoptype2, tags[1]);


                    helper.setVisible(R.id.tv_shoptype1, true)
                            .setVisible(R.id.tv_shoptype2, true)
                            .setVisible(R.id.tv_shoptype3, false)
                            .setVisible(R.id.tv_shoptype4, false);
                } else if (tags.length == 3) {

                    helper.setText(R.id.tv_shoptype1, tags[0])
                            .setText(R.id.tv_shoptype2, tags[1])
                            .setText(R.id.tv_shoptype3, tags[2]);


                    helper.setVisible(R.id.tv_shoptype1, true)
                            .setVisible(R.id.tv_shoptype2, true)
                            .setVisible(R.id.tv_shoptype3, true)
                            .setVisible(R.id.tv_shoptype4, false);

                } else if (tags.length == 4) {

                    helper.setText(R.id.tv_shoptype1, tags[0])
                            .setText(R.id.tv_shoptype2, tags[1])
                            .setText(R.id.tv_shoptype3, tags[2])
                            .setText(R.id.tv_shoptype4, tags[3]);
                    helper.setVisible(R.id.tv_shoptype1, true)
                            .setVisible(R.id.tv_shoptype2, true)
                            .setVisible(R.id.tv_shoptype3, true)
                            .setVisible(R.id.tv_shoptype4, true);
                } else {
                    helper.setVisible(R.id.tv_shoptype2, false)
                            .setVisible(R.id.tv_shoptype3, false)
                            .setVisible(R.id.tv_shoptype4, false)
                            .setVisible(R.id.tv_shoptype1, false);
                }
            }


            // The picture card uses shopexpand_requirement for its marker, and the text card uses
            // shopexpand_requirement1 together with a divider.
            if (item.has_shopexpand_requirement) {
                helper.setVisible(R.id.shopexpand_requirement, true);
            } else {
                helper.setVisible(R.id.shopexpand_requirement, false);
            }

        } else {
            // In the text card the picture block is hidden and the introduction becomes the title.
            helper.setVisible(R.id.rl, false);
            helper.setVisible(R.id.view_nopic, true);
            helper.setText(R.id.tv_title1, item.business_introduction);

            // With no separator, split yields one element, the whole string. Null tags take the
            // zero-tag case below.
            if (item.business_tags != null && !item.business_tags.contains("，")) {
                helper.setText(R.id.type, tags[0]);
                helper.setVisible(R.id.type, true)
                        .setVisible(R.id.type2, false)
                        .setVisible(R.id.type3, false)
                        .setVisible(R.id.type4, false);
            } else {
                // Same count rules as the picture card: two to four tags fill and show views, any
                // other count hides them all.
                if (tags.length == 2) {

                    helper.setText(R.id.type, tags[0])
                            .setText(R.id.type2, tags[1]);


                    helper.setVisible(R.id.type, true)
                            .setVisible(R.id.type2, true)
                            .setVisible(R.id.type3, false)
                            .setVisible(R.id.type4, false);
                } else if (tags.length == 3) {

                    helper.setText(R.id.type, tags[0])
                            .setText(R.id.type2, tags[1])
                            .setText(R.id.type3, tags[2]);

                    helper.setVisible(R.id.type, true)
                            .setVisible(R.id.type2, true)
                            .setVisible(R.id.type3, true)
                            .setVisible(R.id.type4, false);
                } else if (tags.length == 4) {

                    helper.setText(R.id.type, tags[0])
                            .setText(R.id.type2, tags[1])
                            .setText(R.id.type3, tags[2])
                            .setText(R.id.type4, tags[3]);
                    helper.setVisible(R.id.type, true)
                            .setVisible(R.id.type2, true)
                            .setVisible(R.id.type3, true)
                            .setVisible(R.id.type4, true);
                } else {
                    helper.setVisible(R.id.type2, false)
                            .setVisible(R.id.type3, false)
                            .setVisible(R.id.type4, false)
                            .setVisible(R.id.type, false);
                }

            }
            // The divider line is shown and hidden together with the requirement marker, so the
            // line never appears without the marker.
            if (item.has_shopexpand_requirement) {
                helper.setVisible(R.id.line,true);
                helper.setVisible(R.id.shopexpand_requirement1, true);
            } else {
                helper.setVisible(R.id.line,false);
                helper.setVisible(R.id.shopexpand_requirement1, false);
            }
        }

    }
}
