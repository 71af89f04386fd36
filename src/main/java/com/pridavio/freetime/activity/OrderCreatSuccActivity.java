/*
 * Shows a payment-complete screen with the paid amount and the item title taken from the intent,
 * then sends the user home, to the order list, or back. initData reads the extras and fills the
 * views, and things handles the screen's buttons.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.view.OrderCreatSuccActivityUI;

/**
 * 支付完成页面
 */
public class OrderCreatSuccActivity extends BaseBackActivity<OrderCreatSuccActivityUI> {
    TextView tvContent;
    int type;//类型
    String captcha;//消费券code码
    String title;//团购代金卷名称
    String event_id;
    String tag;//支付项目名称
    String img;//团购代金卷的image
    String price;//支付金额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        tvContent = mViewDelegate.get(R.id.tv_content);
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        event_id = getIntent().getStringExtra("event_id");
        tag = getIntent().getStringExtra("tag");
        price = getIntent().getStringExtra("price");
        captcha = getIntent().getStringExtra("captcha");
        // The price is shown inside a fixed label, so "12.50" is displayed as "支付金额：12.50元".
        mViewDelegate.title_price.setText("支付金额："+price+"元");
        // An empty or missing title hides the content line instead of showing blank text.
        if (!TextUtil.isEmpty(title)) {
            tvContent.setText(title);
        } else {
            tvContent.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void bindEventListener() {

    }

    /**
     * Public with a single View parameter, the form a layout's onClick attribute calls. Any id
     * other than icon_close and to_order takes the default branch: it broadcasts "tohome", opens
     * MainActivity and finishes.
     */
    public void things(View view) {
        switch (view.getId()) {
            default:
                Intent it = new Intent();
                it.setAction("tohome");
                sendBroadcast(it);
                Intent i = new Intent();
                i.setClass(this, MainActivity.class);
                startActivity(i);
                finishAnimationActivity();
                break;
            case R.id.icon_close:
                finishAnimationActivity();
                break;
            case R.id.to_order:
                // The order list is started before this screen finishes, so going back from the
                // list does not return here.
                startAnimationActivity(new Intent(this, OrderListActivity.class));
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected Class<OrderCreatSuccActivityUI> getDelegateClass() {
        return OrderCreatSuccActivityUI.class;
    }
}
