/*
 * Shows one existing order. fillData writes the contact, the user message, the order number, the
 * state, the creation time and the payment label. It then inflates one ItemView card per ordered
 * item into order_commodity_content. The order's staff list and status decide whether the staff
 * contact fields, the editable message and the pay and cancel options are shown. For the open
 * statuses, the pay and cancel views carry the order as their tag.
 */
package com.pridavio.freetime.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.MyOrderAdapter;
import com.pridavio.freetime.entitys.MyOrderList;

import java.text.DecimalFormat;
import java.util.HashMap;

public class OrderDetailUI extends AppDelegate {

    public RelativeLayout.LayoutParams icon_layout_param;
    public LinearLayout order_commodity_content;
    public TextView order_consignee_info;
    public TextView order_consignee_tips;
    public EditText order_user_msg;
    public TextView order_number;
    public TextView order_state;
    public TextView order_create_time;
    public TextView order_pay_method;
    public TextView order_server_qq;
    public TextView order_server_phone;
    public TextView order_server_warn;
    public TextView order_option_cancle;
    public TextView order_option_pay;
    public View order_options;
    public View order_consignee;
    public View bottom_bar;
    /**
     * Maps pay_type codes to the payment label that is shown; a code with no entry yields null
     * from get.
     */
    public static HashMap<Integer, String> PAYTYPE = new HashMap<>();
    static {
        PAYTYPE.put(0, "支付宝");
        PAYTYPE.put(1, "微信");
        PAYTYPE.put(2, "ApplePay");
    }
     Context mcontext;
    public View sub_view;
    public TextView captcha_txt;
    public RelativeLayout captcha_content;
    protected int getRootLayoutId() {
        return R.layout.activity_order_article;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        order_commodity_content = get(R.id.order_commodity_content);
        order_consignee_tips = get(R.id.order_consignee_tips);
        order_consignee_info = get(R.id.order_consignee_info);
        order_user_msg = get(R.id.order_user_msg);
        order_number = get(R.id.order_number);
        order_state = get(R.id.order_state);
        order_create_time = get(R.id.order_create_time);
        order_server_qq = get(R.id.order_server_qq);
        order_server_phone = get(R.id.order_server_phone);
        order_option_cancle = get(R.id.order_option_cancle);
        order_option_pay = get(R.id.order_option_pay);
        order_pay_method = get(R.id.order_pay_method);
        order_options = get(R.id.order_options);
        order_consignee = get(R.id.order_consignee);
        // Disabled by default; fillData enables it only for status 0 or 7.
        order_consignee.setEnabled(false);
        bottom_bar = get(R.id.bottom_bar);
        order_server_warn = get(R.id.order_server_warn);
        captcha_content = get(R.id.captcha_content);
        captcha_txt = get(R.id.captcha_txt);
    }


    public void fillData(Context context, MyOrderList.ListBean order) {
        this.mcontext = context;
        order_user_msg.setText(order.getUser_msg());
        order_consignee_info.setText(order.getUser_name() + "  " + order.getUser_phone());
        order_consignee_tips.setText("联系人：");
        // Old cards are cleared first so repeated calls don't stack them. After the loop, sub_view
        // holds the last card inflated.
        int subsize = order.getItems().size();
        order_commodity_content.removeAllViews();
        for (int i = 0; i < subsize; i++) {
            MyOrderList.ListBean.ItemsBean sub_bean = order.getItems().get(i);
            sub_view = LayoutInflater.from(context).inflate(R.layout.activity_order_sub_item, null);
            ItemView itemView = new ItemView();
            itemView.findView(sub_view);
            itemView.fillData(sub_bean, order);
            sub_view.setTag(sub_bean);
            order_commodity_content.addView(sub_view);
        }

        // The state label comes from MyOrderAdapter.state_types, keyed by the same status code.
        order_pay_method.setText(PAYTYPE.get(order.pay_type));
        order_number.setText("订单编号：" + order.serial_no);
        order_state.setText(MyOrderAdapter.state_types.get(order.status));
        order_create_time.setText("下单时间：" + order.create_time);

        // The first staff entry goes into order_server_qq and the second into order_server_phone.
        // With one entry the phone field is hidden; with no entries, or a null list, both fields
        // are hidden.
        if (order.staff != null && order.staff.size() > 0) {
            order_server_qq.setText(order.staff.get(0));
            if (order.staff.size() > 1) {
                order_server_phone.setText(order.staff.get(1));
            } else {
                order_server_phone.setVisibility(View.GONE);
            }
        } else {
            order_server_qq.setVisibility(View.GONE);
            order_server_phone.setVisibility(View.GONE);
        }

        // Only status 0 leaves the message editable.
        if (order.status == 0) {
            order_user_msg.setEnabled(true);
        } else {
            order_user_msg.setEnabled(false);
        }
        // Statuses 0 and 7 keep the option bar and the pay button visible and enable the consignee
        // view. Every other status hides both the options and the bottom bar.
        if (order.status == 0
                || 7 == order.status) {
            order_options.setVisibility(View.VISIBLE);
            order_option_pay.setVisibility(View.VISIBLE);
            order_option_cancle.setText("取消订单");
            order_consignee.setEnabled(true);

            order_option_pay.setTag(order);
            order_option_cancle.setTag(order);
        } else {
            order_options.setVisibility(View.GONE);
            bottom_bar.setVisibility   (  View.GONE);
        }
    }

    public class ItemView {
        public ImageView order_item_icon;
        public TextView order_item_title;
        public TextView order_item_tags;
        public TextView order_item_price;
        public TextView order_item_total_number;
        public TextView order_item_total_price;
        TextView tv_money;
        TextView tv_time;

        public void findView(View sub_view) {

            // Sized once as 285/750 by 175/750 of the screen width, then cached and shared by
            // every card; a 1080-pixel screen gives 410 by 252.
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
            order_item_total_number = sub_view.findViewById(R.id.order_item_total_number);
            order_item_total_price = sub_view.findViewById(R.id.order_item_total_price);

            tv_money = sub_view.findViewById(R.id.tv_money);
            tv_time = sub_view.findViewById(R.id.tv_time);

        }

        public void fillData(MyOrderList.ListBean.ItemsBean item, MyOrderList.ListBean order) {
            String img;
            // Falls back to the ware's image field when img is empty.
            if (!TextUtil.isEmpty(item.getWare().img)) {
                img = item.getWare().img;
            } else {
                img = item.getWare().image;
            }
            Glide.with(mcontext).load(img).diskCacheStrategy(DiskCacheStrategy.ALL).into(order_item_icon);
            order_item_title.setText(item.ware.title);
            order_item_price.setText("¥" + df.format(item.item_price));
            // The item count is rendered in bold black inside the sentence through HTML markup.
            order_item_total_number.setText(Html.fromHtml("共 <font color='#000000'><b>" + item.getItem_cnt() + "</b></font> 件商品"));
            // The line total is unit price times count, so 15 with a count of 2 gives "¥30".
            order_item_total_price.setText("¥" + df.format(item.item_price * item.getItem_cnt()));
            tv_money.setText("¥" + df.format(item.item_price));
            // The order's expire_time is shown as given, with no formatting.
            tv_time.setText(order.expire_time);
        }
    }

    /**
     * Keeps at most two decimals with no trailing zeros. This is an instance field, which ItemView
     * reaches through its outer instance.
     */
    public DecimalFormat df = new DecimalFormat("#.##");
}
