/*
 * Lists orders, one row per order, showing the event name, total price, status, payment method,
 * ticket count and unit price. getView reuses rows through the ViewHoder kept in each view's tag.
 * The fields viewHoder and listBean hold only the row currently being bound and are overwritten on
 * each call. Tapping the title opens DetailPages with that order's event id.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridavio.freetime.Bean.OrderBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.DetailPages;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private List<OrderBean.ListBean> list;
    private Context context;
    /**
     * Shared scratch fields that point at the last row bound, so code that needs a particular row
     * must keep its own copy, as the title listener does.
     */
    ViewHoder viewHoder=null;
    private OrderBean.ListBean listBean;

    public OrderAdapter(List<OrderBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means a new row, so it is inflated and its child views are cached in the
        // tag; otherwise the tag already holds them.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.activity_dingdan,null);
            viewHoder=new ViewHoder();
            viewHoder.title = (TextView) view.findViewById(R.id.ddTitle);
            viewHoder.price = (TextView) view.findViewById(R.id.ddPrice);
            viewHoder.con = (TextView) view.findViewById(R.id.ddcont);
            viewHoder.money = (TextView) view.findViewById(R.id.ddMoney);
            viewHoder.ispay = (TextView) view.findViewById(R.id.ddispay);
            viewHoder.payType = (TextView) view.findViewById(R.id.payType);
            viewHoder.mTextViewLine= (TextView) view.findViewById(R.id.id_textview_line);

            view.setTag(viewHoder);
        }else{
            viewHoder = (ViewHoder) view.getTag();
        }

        listBean = list.get(i);
        viewHoder.title.setText(listBean.getEvent_name());

        viewHoder.mTextViewLine.setText(listBean.getEvent_name());

        viewHoder.money.setText("" + listBean.getPrice());

        // Copied into a final local because the listener runs later, when listBean may already
        // refer to another row.
        final OrderBean.ListBean clickedBean = listBean;
        viewHoder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int event_id = clickedBean.getEvent_id();
                Intent intent = new Intent(context, DetailPages.class);
                intent.putExtra("eventId", event_id);
                context.startActivity(intent);
            }
        });

        int ispay = listBean.getStatus();
        int isconsumed = listBean.getIsconsumed();
        int isjudged = listBean.getIsjudged();
        int pay_type = listBean.getPay_type();

        String pay = null;

        // Status 1 with isconsumed 1 shows '已评价' when isjudged is 1, otherwise '未评价'. Status 1
        // with isconsumed not 1 shows '未消费', and any other status shows '未支付'. For example, status
        // 1, isconsumed 1 and isjudged 0 show '未评价'.
        if(ispay==1){
            if("已支付".equals("已支付")&&isconsumed==1){
                if(isjudged==1){
                    pay="已评价";
                }else{
                    pay="未评价";
                }
            }else{
                pay="未消费";
            }
        }else{
            pay="未支付";
        }

        viewHoder.ispay.setText(pay);

        String payType = null;
        // pay_type 0 and 1 map to the two payment names. Any other value leaves payType null, and
        // setText then shows an empty label.
        if(pay_type==0){
            payType = "支付宝";
        }else if(pay_type==1){
            payType = "微信";
        }
        Log.e("ccc", "" + payType);
        Log.e("ccc",""+pay_type);

        viewHoder.payType.setText(payType);

        List<OrderBean.ListBean.ItemsBean> items = listBean.getItems();

        // Each item overwrites the same two views, so the row ends up showing the count and unit
        // price of the last item in the list.
        for(int j = 0;j<items.size();j++){
            viewHoder.con.setText("" + items.get(j).getItem_cnt());
            viewHoder.price.setText(items.get(j).getItem_price() + "元/人");
        }

        return view;
    }

    class ViewHoder{
        TextView title;
        TextView money;
        TextView price;
        TextView con;
        TextView ispay;
        TextView payType;
        TextView mTextViewLine;

    }

}
