/*
 * Builds the order-creation screen. fillData takes an OrderEntity and rebuilds two areas: one
 * selectable price row (PirceView) per ticket in price_content, and one summary card (ItemView)
 * for the product in order_commodity_content. Every price row's checkbox shares the caller's click
 * listener and carries its TicketsBean as its tag. order_current_check_price tracks the checked
 * row, and each change of that row resets the total through changeOrderTotal. The card shows the
 * ticket prices as a min-to-max range. initWidget must run before fillData, because fillData
 * writes into the views that initWidget binds.
 */
package com.pridavio.freetime.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.OrderEntity;
import com.pridavio.freetime.entitys.TicketsBean;

import java.text.DecimalFormat;
import java.util.List;

public class OrderCreateUI extends AppDelegate {

    public CheckBox  order_current_check_price;
    public CheckBox  order_current_check_pay_type;
    public CheckBox listitem_pay_select_btn_wx;
    public CheckBox listitem_pay_select_btn_zfb;
    TextView order_consignee_info;
    TextView order_consignee_tips;
    LinearLayout order_commodity_content;
    LinearLayout price_content;
    Context mContext;
    TextView order_total;
    TextView price_num;
    public TextView order_option_pay;
    public TextView order_user_msg;

    /**
     * Keeps at most two decimals and drops trailing zeros, so 12.5 gives "12.5" and 10.0 gives
     * "10". It is static, so every price text in every instance goes through this one formatter.
     */
    public static final DecimalFormat df = new DecimalFormat("#.##");
    public TextView order_consignee_city;
    public View bottom_bar;
    public TextView price_num_low;
    public TextView price_num_hight;
    /**
     * Lowest and highest ticket price of the last fillData. min starts at Float.MAX_VALUE so the
     * first ticket always replaces it.
     */
    float min = Float.MAX_VALUE;
    float max = 0;
    public ScrollView scroll;
    public RelativeLayout.LayoutParams icon_layout_param;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        order_consignee_tips = get(R.id.order_consignee_tips);
        order_consignee_info = get(R.id.order_consignee_info);
        order_commodity_content = get(R.id.order_commodity_content);
        price_content = get(R.id.price_content);
        // The pay-type selection starts on the same CheckBox as listitem_pay_select_btn_zfb. The
        // price selection is not bound here; PirceView.filldata sets it later.
        order_current_check_pay_type = listitem_pay_select_btn_zfb = get(R.id.listitem_pay_select_btn_zfb);

        listitem_pay_select_btn_wx =    get(R.id.listitem_pay_select_btn_wx);

        order_option_pay = get(R.id.order_option_pay);
        order_total = get(R.id.order_total);
        order_user_msg = get(R.id.order_user_msg);
        price_num = get(R.id.price_num);
        bottom_bar = get(R.id.bottom_bar);
        price_num_low = get(R.id.price_num_low);
        price_num_hight = get(R.id.price_num_hight);
        order_consignee_city = get(R.id.order_consignee_city);
    }


    /**
     * These values are compared against TicketsBean.item_type in PirceView.filldata.
     */
    public static int ITEM_STATUS_UP = 0;
    public static int ITEM_STATUS_DOWN = 1;
    public static int ITEM_STATUS_OVER = 2;

    /**
     * Name and phone share one line. The address text is written whatever the flag is, but only
     * flag 1 makes the city view visible here.
     */
    public void setContactInfo(String phone, String name, String address, int flag) {
        order_consignee_info.setText(name + "  " + phone);
        if (flag == 1) {
            order_consignee_city.setVisibility(View.VISIBLE);
            order_consignee_city.setText(address);
        }
        order_consignee_city.setText(address);
        order_consignee_tips.setText("联系人：");
    }

    /**
     * The total is num times price: num 3 with price 12.5 shows "¥37.5", and price_num shows "3".
     */
    public void changeOrderTotal(int num, float price) {
        order_total.setText("¥" + df.format(num * price));
        price_num.setText(String.valueOf(num));
    }


    /**
     * Needs at least one ticket and at least one image, because ItemView.fillData reads index 0 of
     * both. mContext is set first because every PirceView inflates its layout through it.
     */
    public void fillData(Context context, OrderEntity createOrderBean, View.OnClickListener listener) {

        this.mContext = context;
        List<TicketsBean> tickets = createOrderBean.getTickets();
        int priceSize = tickets.size();
        // Clearing the container first lets fillData run again without stacking rows from an
        // earlier call.
        price_content.removeAllViews();
        min = Float.MAX_VALUE;
        max = 0;
        for (int i = 0; i < priceSize; i++) {
            TicketsBean ticket = tickets.get(i);
            PirceView pirceView = new PirceView(listener);
            if (ticket.price < min) {
                min = ticket.price;
            }
            if (ticket.price > max) {
                max = ticket.price;
            }
            // findView must come before filldata, because filldata writes into the views it finds
            // and may move the checked selection to this row.
            pirceView.findView();
            pirceView.filldata(ticket, i);
            price_content.addView(pirceView.itemView);
            // The bottom bar is made visible only once at least one ticket row has been added.
            bottom_bar.setVisibility(View.VISIBLE);
        }

        order_commodity_content.removeAllViews();
        View sub_view = LayoutInflater.from(context).inflate(R.layout.activity_create_order_sub_item, null);
        ItemView itemView = new ItemView();
        itemView.findView(sub_view);
        // A single price, or all prices equal, gives "¥25"; prices 25 and 40.5 give "¥25 ~ ¥40.5".
        itemView.fillData(createOrderBean, min == max ? "¥" + df.format(min) : "¥" + df.format(min) + " ~ ¥" + df.format(max));
        sub_view.setTag(createOrderBean);
        order_commodity_content.addView(sub_view);

    }

    /**
     * One ticket row, used in the order: construct, then findView, then filldata.
     */
    public class PirceView {

        TextView price_symbol, listitem_price_no_enable, listitem_price_new;
        TextView price_type;
        TextView price_old, price_pre, tvDetail, listitem_price_del_lable;
        CheckBox cb;
        View.OnClickListener listener;
        View itemView;

        public PirceView(View.OnClickListener listener) {
            // Inflates through the outer mContext, so the outer fillData must already have set it.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_order_price, null);
            this.listener = listener;
        }

        public void findView() {
            price_symbol = itemView.findViewById(R.id.listitem_price_symbol);
            listitem_price_no_enable = itemView.findViewById(R.id.listitem_price_no_enable);
            listitem_price_new = itemView.findViewById(R.id.listitem_price_new);
            price_type = itemView.findViewById(R.id.listitem_price_type);
            price_old = itemView.findViewById(R.id.listitem_price_del);
            price_pre = itemView.findViewById(R.id.listitem_price_properties);
            tvDetail = itemView.findViewById(R.id.tv_detail);

            listitem_price_del_lable = itemView.findViewById(R.id.listitem_price_del_lable);
            cb = itemView.findViewById(R.id.listitem_price_select_btn);
            // Every row's checkbox gets the same listener, and the ticket stored in each box's tag
            // is what tells the rows apart.
            cb.setOnClickListener(listener);
        }

        public void filldata(TicketsBean priceBean, int pos) {

            // Price 25 with unit "pc" shows "25/pc"; an empty unit leaves just "25".
            if (!TextUtil.isEmpty(priceBean.getUnit())) {
                listitem_price_new.setText(df.format(priceBean.price) + "/" + priceBean.getUnit());
            } else {
                listitem_price_new.setText(df.format(priceBean.price));
            }

            price_pre.setText("（" + priceBean.name + "）");

            if (!TextUtil.isEmpty(priceBean.getDetail()))
                tvDetail.setText(priceBean.getDetail());
            else
                tvDetail.setVisibility(View.GONE);


            if (ITEM_STATUS_UP == priceBean.item_type) {
                // A discount of exactly 1 hides the old price; any other value shows origin_price
                // together with its label.
                if (priceBean.discount == 1) {
                    price_old.setVisibility(View.GONE);
                } else {
                    price_old.setText(df.format(priceBean.origin_price));
                    listitem_price_del_lable.setText("原价");
                    listitem_price_del_lable.setVisibility(View.VISIBLE);
                }
            } else if (ITEM_STATUS_DOWN == priceBean.item_type) {
            } else if (ITEM_STATUS_OVER == priceBean.item_type) {
                cb.setVisibility(View.GONE);
                listitem_price_no_enable.setText("已售完");
                cb.setVisibility(View.GONE);
            }
            cb.setTag(priceBean);
            // The first ticket starts checked, and the total starts at one unit of its price. A
            // sold-out ticket, whose box is hidden, gives way to the next one.
            if (pos == 0 || ITEM_STATUS_OVER == ((TicketsBean) order_current_check_price.getTag()).item_type) {
                if (pos != 0) order_current_check_price.setChecked(false);
                order_current_check_price = cb;
                order_current_check_price.setChecked(true);
                changeOrderTotal(1, priceBean.price);
            }
        }
    }

    public class ItemView {

        ImageView order_item_icon;
        TextView order_item_title;
        TextView order_item_tags;
        TextView order_item_price;

        public void findView(View sub_view) {
            // The size is computed once, cached in icon_layout_param and reused for every card. On
            // a 1080-pixel-wide screen it comes to 410 by 252 (1080*285/750 and 1080*175/750, with
            // integer division truncating).
            if (icon_layout_param == null) {
                int screenWidth = sub_view.getResources().getDisplayMetrics().widthPixels;
                int width = screenWidth * 285 / 750;
                int height = screenWidth * 175 / 750;
                icon_layout_param = new RelativeLayout.LayoutParams(width, height);
            }

            order_item_icon = sub_view.findViewById(R.id.order_item_icon);
            order_item_icon.setLayoutParams(icon_layout_param);
            order_item_title = sub_view.findViewById(R.id.order_item_title);
            order_item_tags = sub_view.findViewById(R.id.order_item_tags);
            order_item_price = sub_view.findViewById(R.id.order_item_price);
        }

        public void fillData(OrderEntity createOrderBean, String priceRange) {
            Glide.with(mContext).load(createOrderBean.getImgs().get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(order_item_icon);
            order_item_title.setText(createOrderBean.getTitle());
            order_item_tags.setText(createOrderBean.getTag());
            // The unit suffix comes from the first ticket only, for example "¥25 ~ ¥40.5/pc".
            if (!TextUtil.isEmpty(createOrderBean.getTickets().get(0).getUnit())) {
                order_item_price.setText(priceRange + "/" + createOrderBean.getTickets().get(0).getUnit());
            } else {
                order_item_price.setText(priceRange);
            }
        }
    }
}
