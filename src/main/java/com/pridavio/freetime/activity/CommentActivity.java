/*
 * Posts a text comment for one order: the user id comes from shared preferences, the order id from
 * the launching intent, and submit sends both with the text to the comment endpoint. Any response
 * from the server counts as success: a toast is shown and the screen closes.
 */
package com.pridavio.freetime.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pridavio.freetime.R;
import com.pridavio.freetime.util.ApiUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity {
    private EditText commentEdit;
    private String content;
    private String orderId;
    private int uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        commentEdit = (EditText) findViewById(R.id.conmentedit);
        // Reads the stored user id from the "user_id" preferences; when none is stored it falls
        // back to 0.
        SharedPreferences user_id = getSharedPreferences("user_id", Context.MODE_PRIVATE);
        uid = user_id.getInt("userid", 0);
        // Null when the launching intent carries no "orderId" extra.
        orderId = getIntent().getStringExtra("orderId");
    }
    public void back(View view){
        finish();
    }

    public void submit(View view){
        content = commentEdit.getText().toString();
        // Covers the empty string. getText().toString() never yields null, and nothing is sent
        // while the error is shown.
        if(TextUtils.isEmpty(content)){
            commentEdit.setError("评论不能为空");
        }else {
            Log.e("hc", uid+"");
            Log.e("hc", orderId+"");
            Log.e("hc", content+"");
            // Ids are turned into strings with + "", so a missing user id is sent as "0".
            OkHttpUtils.post().url(ApiUrl.COMMENT)
                    .addParams("userid", uid+"")
                    .addParams("orderid", orderId)
                    .addParams("content", content)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The exception text is appended to the toast.
                    Toast.makeText(CommentActivity.this, "服务器开小差啦~~"+e, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("hc", response);
                    Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }
}
