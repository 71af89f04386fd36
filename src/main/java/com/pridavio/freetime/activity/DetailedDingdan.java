/*
 * Read-only order view built in BaseActivity's initView hook: it fills the text views from intent
 * extras and shows the total as count times price. It has no comment action, and tapping the title
 * opens DetailPages with the base class's transition.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseActivity;

public class DetailedDingdan extends BaseActivity {

    private TextView mTextViewLine, dTitle, dPerson, dPhone, dMesage, dType, dMoney, dSum, dpaynub;
    private TextView dcnt;
    private int event_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_detailed_dingdan;
    }

    @Override
    protected void initView() {
        dTitle = (TextView) findViewById(R.id.dTitle);
        dPerson = (TextView) findViewById(R.id.dPerson);
        dPhone = (TextView) findViewById(R.id.dPhone);
        dMesage = (TextView) findViewById(R.id.dMesage);
        dType = (TextView) findViewById(R.id.dType);
        dMoney = (TextView) findViewById(R.id.dMoney);
        dSum = (TextView) findViewById(R.id.dSum);
        dpaynub = (TextView) findViewById(R.id.dpaynub);
        mTextViewLine = (TextView) findViewById(R.id.id_textview_line);
        dcnt = (TextView) findViewById(R.id.cnt);


        // Each extra is read through getExtras(), so the intent must carry a bundle; otherwise
        // these calls throw.
        String user_name = getIntent().getExtras().getString("user_name");
        String user_phone = getIntent().getExtras().getString("user_phone");
        String event_name = getIntent().getExtras().getString("event_name");
        String user_msg = getIntent().getExtras().getString("user_msg");
        String item_name = getIntent().getExtras().getString("item_name");
        String captcha = getIntent().getExtras().getString("captcha");
        // event_id is still 0 here; it is set only when the title is clicked.
        Log.e("hccccccccccccc", event_id + "");
        // A double extra is truncated to an int, so 1.5 shows as 1; a missing key gives 0.
        int cnt = (int) getIntent().getExtras().getDouble("cnt");
        double item_price = getIntent().getExtras().getDouble("item_price");
        dTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the int extra at click time and falls back to 0 when it is absent.
                event_id = getIntent().getExtras().getInt("event_id");
                Intent intent = new Intent(DetailedDingdan.this, DetailPages.class);
                intent.putExtra("eventId", event_id);
                // Uses BaseActivity's animated start, not a plain startActivity call.
                startAnimationActivity(intent);
            }
        });

        dTitle.setText(event_name);
        mTextViewLine.setText(event_name);
        dPerson.setText("联系人：" + user_name);
        dPhone.setText("手机号：" + user_phone);
        dMesage.setText("留言：" + user_msg);
        dType.setText(item_name + "   x");
        dcnt.setText(cnt + "");
        dMoney.setText(item_price + "元");
        // Example: a count of 2 and a price of 9.9 give 19.8, shown as "19.8元".
        dSum.setText(cnt * item_price + "元");

        dpaynub.setText(captcha);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }

    public void back(View view) {
        // Leaves with the base class's matching exit animation.
        finishAnimationActivity();
    }
}
