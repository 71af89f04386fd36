/*
 * Binds each order into a listitem_order row. The first line item supplies the picture, title,
 * tags and count, and the order supplies its serial number, price and status label. Orders
 * awaiting payment, or whose payment failed, show pay and cancel buttons. Those buttons carry the
 * order as a tag and pass their clicks to the listener given to the constructor. The picture size
 * is worked out once from the screen width and then shared by every row and instance.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.MyOrderList;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderList.ListBean, BaseViewHolder> {
    public MyOrderAdapter(Context context, List<MyOrderList.ListBean> data, View.OnClickListener clickListener) {
        super(R.layout.listitem_order, data);
        mcontext = context;
        this.clickListener = clickListener;
    }

    /**
     * Formats with up to two decimals and drops trailing zeros: 12.50 prints as 12.5 and 12.00
     * prints as 12.
     */
    public static final DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Static, so it is built from the screen width of the first bound row and reused by all later
     * rows and instances.
     */
    public static RelativeLayout.LayoutParams icon_layout_param;

    /**
     * Maps the order status code to its displayed label. Codes 0 to 7 are covered, and codes 0 and
     * 7 are the ones that show the payment options below.
     */
    public static HashMap<Integer, String> state_types = new HashMap<>();

    static {
        state_types.put(0, "待支付");
        state_types.put(1, "待消费");
        state_types.put(2, "已完成");
        state_types.put(3, "退款中");
        state_types.put(4, "已退款");
        state_types.put(5, "已过期");
        state_types.put(6, "已取消");
        state_types.put(7, "支付失败");
    }

    Context mcontext;
    View.OnClickListener clickListener;

    @Override
    protected void convert(BaseViewHolder helper, MyOrderList.ListBean item, int position) {
        String img = "";
        MyOrderList.ListBean.ItemsBean itemsBean = null;
        int item_cnt = 0;

        // Only the first line item is shown. With no items, the row keeps an empty image path, a
        // zero count, and a blank title, tags and total.
        if (item.getItems().size() > 0) {
            itemsBean = item.getItems().get(0);
            if (itemsBean != null) {
                // The ware's img is used first, and image is the fallback when img is empty.
                if (!TextUtil.isEmpty(itemsBean.getWare().img)) {
                    img = itemsBean.getWare().img;
                } else {
                    img = itemsBean.getWare().image;
                }
                item_cnt = itemsBean.getItem_cnt();
            }

        }


        // The total line is the first item's unit price times its count, apart from the order
        // price on the price line. For example, 9.9 * 3 gives 29.700000000000003, which df prints
        // as 29.7.
        helper.setText(R.id.order_number, "订单号: " + item.getSerial_no())
                .setText(R.id.order_item_title, itemsBean != null ? itemsBean.getWare().getTitle() : "")
                .setText(R.id.order_item_tags, itemsBean != null ? itemsBean.getWare().getTags() : "")
                .setText(R.id.order_item_price, "¥" + df.format(item.getPrice()))
                .setText(R.id.order_item_total_number, Html.fromHtml("共<font color='#C9AB79'><b>" + item_cnt + "</b></font> 件商品,实付"))
                .setText(R.id.order_item_total_price, itemsBean != null ? "¥" + df.format(itemsBean.getItem_price() * item_cnt) : "")
                .setText(R.id.order_state, state_types.get(item.getStatus()))
                .setUrlImageView(R.id.order_item_icon, img, R.drawable.placeholder);

        //待支付
        if (item.getStatus() == 0 || 7 == item.getStatus()) {
            helper.getView(R.id.order_options).setVisibility(View.VISIBLE);
            helper.getView(R.id.order_option_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.order_option_cancle).setVisibility(View.VISIBLE);
            helper.setText(R.id.order_option_cancle, "取消订单");
            // The bottom line shows only when there is a line item to separate.
            if (item.getItems().size() > 0)
                helper.getView(R.id.order_item_bottom_line).setVisibility(View.VISIBLE);

            helper.getView(R.id.order_option_pay).setTag(item);
            helper.getView(R.id.order_option_cancle).setTag(item);
            helper.getView(R.id.order_option_pay).setOnClickListener(clickListener);
            helper.getView(R.id.order_option_cancle).setOnClickListener(clickListener);
        } else {
            helper.getView(R.id.order_option_pay).setVisibility(View.GONE);
            helper.getView(R.id.order_option_cancle).setVisibility(View.GONE);

        }

        // Width and height are 285/750 and 175/750 of the screen width. On a 1080-pixel screen
        // that gives 410 by 252 after integer division.
        if (icon_layout_param == null) {

            int w = (mcontext.getResources().getDisplayMetrics().widthPixels * 285) / 750;
            int h = (mcontext.getResources().getDisplayMetrics().widthPixels * 175) / 750;
            icon_layout_param = new RelativeLayout.LayoutParams(w, h);
        }
        helper.getView(R.id.order_item_icon).setLayoutParams(icon_layout_param);
    }
}
