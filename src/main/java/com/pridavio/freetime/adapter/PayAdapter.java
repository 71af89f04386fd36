/*
 * Shows selectable price options, one row per entry with a name and a price per person, and marks
 * one row as selected. priceList, nameList and id are read in parallel by row index. getCount
 * follows priceList, so the other two lists must be at least as long. setCurrentPosition only
 * stores the chosen index; getView reads it when a row is drawn, so the list must be refreshed
 * before the change shows.
 */
package com.pridavio.freetime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.freetime.R;

import java.util.HashMap;
import java.util.List;

public class PayAdapter extends BaseAdapter {

    HashMap<String,Boolean> states=new HashMap<String,Boolean>();
    private List<Double> priceList;
    private List<Integer> id;
    private List<String> nameList;
    /**
     * Index of the selected row. It starts at 0, so the first row shows as selected until
     * setCurrentPosition is called.
     */
    private int mCurrentPos;
    private boolean ischeck;

    public PayAdapter(List<Double> priceList, List<String> nameList, List<Integer> id, boolean ischeck) {
        this.priceList = priceList;
        this.nameList = nameList;
        this.ischeck = ischeck;
        this.id = id;
    }

    public void setCurrentPosition(int position){
        mCurrentPos=position;
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int i) {
        return priceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // 使用ViewHolder模式加载布局文件
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pay_item,viewGroup,false);
            holder = new ViewHolder();
            holder.textView1 = (TextView) view.findViewById(R.id.textView);
            holder.textView2 = (TextView) view.findViewById(R.id.pricename);
            holder.imageView = (ImageView) view.findViewById(R.id.selectimage);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.id_ll_item);
            // 通过setTag将ViewHolder与View绑定
            view.setTag(holder);
        } else {
            // 通过getTag取出与View绑定的ViewHolder
            holder = (ViewHolder) view.getTag();
        }
        id.get(i);
        // String.valueOf on a Double keeps the decimal part, so 99.0 shows as '99.0元/人'.
        holder.textView2.setText(String.valueOf(priceList.get(i))+"元/人");
        holder.textView1.setText(nameList.get(i));

        // Both branches set the image and the background, so a recycled view that was selected is
        // reset when it shows another row.
        if(mCurrentPos==i){
            holder.imageView.setImageResource(R.mipmap.selected2x);
            holder.itemLayout.setBackgroundResource(R.drawable.shape_input_box_focused);
        }else{
            holder.itemLayout.setBackgroundResource(R.drawable.shape_input_box_normal);
            holder.imageView.setImageResource(R.mipmap.unselected2x);
        }

        return view;
    }
    class ViewHolder {
        TextView textView1;
        TextView textView2;
        ImageView imageView;
        LinearLayout itemLayout;
    }
}
