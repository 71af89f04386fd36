/*
 * Binds each shop entry into an item_goodshop row: the image with a placeholder drawable, the
 * title, the area and name joined into one line, and the like count followed by a fixed label.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;

import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.ShopResponse;

import java.util.List;

public class GoodShopAdapter extends BaseQuickAdapter<ShopResponse.ShopdataBean.CurrentObjectsBean,BaseViewHolder>{

    private Context mContext;
    public GoodShopAdapter(Context mContext,List<ShopResponse.ShopdataBean.CurrentObjectsBean>mDatas){
        super(R.layout.item_goodshop, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper,ShopResponse.ShopdataBean.CurrentObjectsBean item,int pos) {

        // For area "X" and name "Y", the shop line reads X·「Y」.
        helper.setUrlImageView(R.id.img,item.getImg(),R.drawable.placeholder)
                .setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_shop,item.getArea()+"·「"+item.getName()+"」")
                .setText(R.id.tv_go,item.getLikenum()+"人想去");
    }
}
