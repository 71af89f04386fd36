/*
 * Binds category items to tiles that show a name and an image, with each tile sized to a fifth of
 * the screen width so five fit across.
 */
package com.pridavio.freetime.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pridavio.freetime.Bean.IndexBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.view.recyclerviewhelper.BaseQuickAdapter;
import com.pridavio.freetime.view.recyclerviewhelper.BaseViewHolder;

import java.util.List;

public class DiyTypeAdaper extends BaseQuickAdapter<IndexBean.DataBean.CategoriesBean, BaseViewHolder> {

    public DiyTypeAdaper(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.DataBean.CategoriesBean item) {
        // Width is screen width / 5 in integer math, so 1080 px gives 216; mContext must be an
        // Activity.
        helper.setText(R.id.theme_tv, item.getName())
                .setUrlImageView(R.id.theme_iv, item.getImg())
                .setLayoutParams(helper.getView(R.id.id_ll_item), new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(((Activity) mContext)) / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
