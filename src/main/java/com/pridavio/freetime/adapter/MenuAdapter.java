/*
 * Shows a list of cities, each row holding a name and a Picasso-loaded picture. Every picture's
 * height is the screen height divided by the number of cities, so the rows together span one
 * screen height. MyBaseAdapter creates holders through onCreateViewHolder and binds them through
 * onBindViewHolder, and clean empties the data list and refreshes the view.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.City;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseViewHoler;
import com.pridavio.freetime.base.MyBaseAdapter;

import java.util.List;

public class MenuAdapter extends MyBaseAdapter<MenuAdapter.MenuHolder, City.ListBean>{


    public MenuAdapter(Context context, List<City.ListBean> datas) {
        super(context, datas);
    }
    /**
     * Clearing and then notifying makes the list view redraw with no rows.
     */
    public void clean(){
        mDatas.clear();
        notifyDataSetChanged();
    }


    @Override
    protected MenuHolder onCreateViewHolder(ViewGroup parent) {
        MenuHolder menuHolder=new MenuHolder(mInflater.inflate(R.layout.menu_item,null));
        return menuHolder;
    }

    @Override
    protected void onBindViewHolder(MenuHolder menuHolder, int position) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = menuHolder.cityPic_iv.getLayoutParams();
        // For example, a 1920-pixel-tall display and 4 cities give each picture 480 pixels. The
        // height is recomputed on every bind from the current list size.
        layoutParams.height=height/mDatas.size();
        menuHolder.cityPic_iv.setLayoutParams(layoutParams);

        City.ListBean listBean = mDatas.get(position);

        menuHolder.cityName_tv.setText(listBean.getName());

        String img = listBean.getImg();
        // The placeholder shows until Picasso finishes loading img into the recycled ImageView.
        Picasso.with(mContext).load(img).placeholder(R.mipmap.placeholdermid).into(menuHolder.cityPic_iv);
    }

    /**
     * Looks up the picture and name views once per inflated row, so binding doesn't search the
     * view tree again.
     */
    class MenuHolder extends BaseViewHoler{
        ImageView cityPic_iv;
        TextView cityName_tv;
        public MenuHolder(View root) {
            super(root);
            cityPic_iv = (ImageView) root.findViewById(R.id.cityPic_iv);
            cityName_tv = (TextView) root.findViewById(R.id.cityName_tv);
        }
    }
}
