/*
 * Inflates item_empty once per string in the list and binds nothing, so the strings only set how
 * many placeholder rows appear.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;

import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;

import java.util.List;

public class EmptyAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    private Context mContext;
    public EmptyAdapter(Context mContext, List<String> mDatas){
        super(R.layout.item_empty, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item,int pos) {


    }
}
