/*
 * Shows saved theme entries with the same item_shopcase layout and tag rules as the case list.
 * Each entry wraps its case in item_data, which convert unwraps before binding the title, publish
 * time, image and up to three tags. convert reads item_data without a null test, so every entry
 * needs one.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CollectionCaseInfo;

import java.util.List;

public class ThemesAdapter extends BaseQuickAdapter<CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean,BaseViewHolder>{

    private Context mContext;
    public ThemesAdapter(Context mContext, List<CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean>mDatas){
        super(R.layout.item_shopcase, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean items, int pos) {
       // Every field bound below comes from the wrapped item, not from the outer entry.
       CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean.ItemDataBean item = items.getItem_data();
        helper.setText(R.id.tv_content,item.getTitle())
                .setText(R.id.tv_time,item.getPub_time())
                .setUrlImageView(R.id.img,item.getImg(),R.drawable.placeholder);

        // Tags are split on the full-width comma. One to three tags fill and show that many views
        // and hide the rest, as the row may have hidden them for an earlier entry. Four or more
        // change none, and with no tags all three views are hidden.
        if (item.getBusiness_tags()!=null&&!TextUtil.isEmpty(item.getBusiness_tags())){
            // For example, "A，B，C" gives three tags and "A，B，" gives two, since String.split drops
            // trailing empty strings. An ASCII comma does not split.
            String[] tags = item.getBusiness_tags().split("，");
            if (tags.length==1){
                helper.setText(R.id.tv_shoptype1,tags[0]);

                helper.setVisible(R.id.tv_shoptype1,true)
                        .setVisible(R.id.tv_shoptype2,false)
                        .setVisible(R.id.tv_shoptype3,false);
            }else if (tags.length==2){
                helper.setText(R.id.tv_shoptype1,tags[0])
                        .setText(R.id.tv_shoptype2,tags[1]);


                helper.setVisible(R.id.tv_shoptype1,true)
                        .setVisible(R.id.tv_shoptype2,true)
                        .setVisible(R.id.tv_shoptype3,false);
            }else if (tags.length==3){
                helper.setText(R.id.tv_shoptype1,tags[0])
                        .setText(R.id.tv_shoptype2,tags[1])
                        .setText(R.id.tv_shoptype3,tags[2]);
                helper.setVisible(R.id.tv_shoptype1,true)
                        .setVisible(R.id.tv_shoptype2,true)
                        .setVisible(R.id.tv_shoptype3,true);

            }
        }else {
            helper.setVisible(R.id.tv_shoptype2,false)
                    .setVisible(R.id.tv_shoptype3,false)
                    .setVisible(R.id.tv_shoptype1,false);
        }

    }
}
