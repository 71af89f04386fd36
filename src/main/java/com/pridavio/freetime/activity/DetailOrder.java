/*
 * Shows one order's details, all taken from intent extras, and computes the total as count times
 * unit price. The comment icon appears only when "isjudged" is "0". Tapping the title opens
 * DetailPages for the event, and the comment button opens CommentActivity with the order id.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.freetime.R;

public class DetailOrder extends AppCompatActivity {

    private TextView mTextViewLine,dTitle,dPerson,dPhone,dMesage,dType,dMoney,dSum,dpaynub,dtime,dcnt;
    private int event_id;
    private ImageView comment;
    private TextView textView;
    private String orderId;

    private String isjudged;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);

        dTitle= (TextView) findViewById(R.id.dTitle);
        dPerson= (TextView) findViewById(R.id.dPerson);
        dPhone= (TextView) findViewById(R.id.dPhone);
        dMesage= (TextView) findViewById(R.id.dMesage);
        dType= (TextView) findViewById(R.id.dType);
        dMoney= (TextView) findViewById(R.id.dMoney);
        dSum= (TextView) findViewById(R.id.dSum);
        dpaynub= (TextView) findViewById(R.id.dpaynub);
        mTextViewLine = (TextView) findViewById(R.id.id_textview_line);
        dtime= (TextView) findViewById(R.id.dtime);
        dcnt= (TextView) findViewById(R.id.cnt);
        comment = (ImageView) findViewById(R.id.commentImage);
        textView = (TextView) findViewById(R.id.already);


        // The caller must pass "isjudged"; if it is missing, equals is called on null and throws
        // before anything is shown.
        isjudged = getIntent().getStringExtra("isjudged");
        if (isjudged.equals("0")){
            comment.setVisibility(View.VISIBLE);
        }

        final String user_name= getIntent().getExtras().getString("user_name");
        String user_phone= getIntent().getExtras().getString("user_phone");
        final String event_name= getIntent().getExtras().getString("event_name");
        String user_msg= getIntent().getExtras().getString("user_msg");
        String item_name= getIntent().getExtras().getString("item_name");
        String captcha= getIntent().getExtras().getString("captcha");
        // expire_time is logged directly, and Log.e throws on a null message, so this extra is
        // needed as well.
        String expire_time= getIntent().getExtras().getString("expire_time");
        Log.e("hccccccccccccc", event_id+"");

        Log.e("hchchc", expire_time);
        orderId = getIntent().getExtras().getString("orderId");
        // Read a second time through getExtras; this gives the same value as the earlier read.
        isjudged = getIntent().getExtras().getString("isjudged");
        // The count is expected as a double extra and is cut down to an int: 2.9 becomes 2. A
        // missing key or a key of another type gives 0.
        int cnt = (int) getIntent().getExtras().getDouble("cnt");
        double item_price= getIntent().getExtras().getDouble("item_price");

        dTitle.setText(event_name);
        mTextViewLine.setText(event_name);
        dtime.setText(expire_time);
        dPerson.setText("联系人："+user_name);
        dPhone.setText("手机号："+user_phone);
        dMesage.setText("留言："+user_msg);
        // The count goes in its own view, so this text ends in "x" to read as "name x count".
        dType.setText(item_name+"" + "  x");
        dcnt.setText(cnt+"");
        dMoney.setText(item_price+"元");
        // int times double gives a double. Example: 3 × 12.5 shows "37.5元", and 2 × 20.0 shows
        // "40.0元".
        dSum.setText(cnt*item_price+"元");

        dpaynub.setText(captcha);

        dTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event id is read only at click time; before that event_id stays 0, which is
                // what the log call above prints.
                event_id = getIntent().getExtras().getInt("event_id");

                Intent intent = new Intent(DetailOrder.this, DetailPages.class);
                intent.putExtra("eventId", event_id);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        });

    }

    public void back(View view){
        finish();
    }
    /**
     * Passes the order id under "orderId", the key CommentActivity reads for its post.
     */
    public void comment(View view){
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

}
