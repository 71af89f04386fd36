/*
 * Binds each case entry into an item_shopcase row with its title, publish time and image, then
 * fills up to three tag views from business_tags. With null or empty tags, all three tag views are
 * hidden so a recycled row drops any tags left from an earlier case.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CaseInfo;

import java.util.List;

public class ShopCaseAdapter extends BaseQuickAdapter<CaseInfo.DataBean.CasesDataBean.CurrentObjectsBean,BaseViewHolder>{

    private Context mContext;
    public ShopCaseAdapter(Context mContext, List<CaseInfo.DataBean.CasesDataBean.CurrentObjectsBean>mDatas){
        super(R.layout.item_shopcase, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseInfo.DataBean.CasesDataBean.CurrentObjectsBean item, int pos) {
        helper.setText(R.id.tv_content,item.getTitle())
                .setText(R.id.tv_time,item.getPub_time())
                .setUrlImageView(R.id.img,item.getImg(),R.drawable.placeholder);
        // Tags are split on the full-width comma "，". One to three tags fill and show that many
        // views and hide the rest, as the row may have hidden them for an earlier case. Four or
        // more change no tag view.
        if (item.getBusiness_tags()!=null&&!TextUtil.isEmpty(item.getBusiness_tags())){
            // For "A，B" the array is {A, B}, so two views show and the third is hidden. A plain
            // ASCII comma is not a separator, so "A,B" stays a single tag.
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
