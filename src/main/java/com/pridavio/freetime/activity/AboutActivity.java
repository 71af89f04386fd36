/*
 * Static about screen. BaseActivity supplies the layout id and runs the hooks; the title view
 * found in initView is filled in initData, so view lookup must come before the text is set.
 */
package com.pridavio.freetime.activity;

import android.view.View;
import android.widget.TextView;

import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView textView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        textView = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initData() {
        textView.setText("关于闲时");
    }

    @Override
    protected void initViewData() {

    }

    /**
     * Called from the layout's click attribute; closes the screen with the base class's exit
     * animation.
     */
    public void back(View v){
        finishAnimationActivity();
    }
}
