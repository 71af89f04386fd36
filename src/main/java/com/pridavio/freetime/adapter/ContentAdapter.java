/*
 * Binds article items to rows of a quick adapter. Each row shows the title and image, passes false
 * for the price view and View.INVISIBLE for the content view, and gets a card background and a
 * height based on screen width. Row entry animations are staggered for the first five positions.
 */
package com.pridavio.freetime.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pridavio.freetime.Bean.DynamicsBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.view.recyclerviewhelper.BaseQuickAdapter;
import com.pridavio.freetime.view.recyclerviewhelper.BaseViewHolder;

import java.util.List;

public class ContentAdapter extends BaseQuickAdapter<DynamicsBean.ArticlesBean, BaseViewHolder> {


    public ContentAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Indices 0 to 4 start 150 ms apart, so index 4 waits 600 ms; later rows keep the delay
        // the base animation set.
        if (index < 5)
        {
            anim.setStartDelay(index * 150);// 逐个延迟
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicsBean.ArticlesBean item) {
        // Height is screen width × 107 / 160, so 720 px gives 481; mContext must be an Activity.
        helper.setText(R.id.title_tv, item.getTitle())
                .setVisible(R.id.price_tv, false)
                .setVisible(R.id.content_tv, View.INVISIBLE)
                .setUrlImageView(R.id.pic_iv, item.getImg())
                .setViewBackground(R.id.id_ll_shadow_bg, R.drawable.selector_one_way_list_item)
                .setLayoutParams(helper.getView(R.id.id_rl_item), new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(((Activity) mContext)) * 107 / 160));

    }
}
