/*
 * View delegate for the activity_input layout. initWidget binds the info input, the setphone
 * container, the user_phone and user_yzm inputs, a content layout and the nyzm text view. All six
 * fields stay null until initWidget has run, and nothing is hidden or configured here.
 */
package com.pridavio.freetime.view;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class InputUI extends AppDelegate {
    public EditText user_phone;
    public EditText user_yzm;
    public EditText  inputInfo;
    public FrameLayout  setphone;
    public LinearLayout login_info_content1;
    public TextView nyzm;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        inputInfo = get(R.id.input_info);
        setphone = get(R.id.setphone);
        user_phone = get(R.id.user_phone);
        user_yzm = get(R.id.user_yzm);
        login_info_content1 = get(R.id.login_info_content1);
        nyzm = get(R.id.nyzm);
    }
}
