/*
 * Lets the user pick one of three identities with radio buttons and passes the choice on to
 * SelectIdentityNextActivity. The "type" extra picks the mode. Mode 0, the default, shows the
 * welcome heading and no title bar. Mode 1 shows a title bar with a back button, swaps the text
 * blocks and turns the start button into a confirm button that saves the identity with the server.
 * Checking any radio button records it in selectType and opens the next screen under request 1000;
 * when that screen returns OK, this one closes and returns selectType under "text".
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.view.SelectIdentityUI;
import com.pridavio.freetime.widget.HtmlTagHandler;

import okhttp3.Call;
import okhttp3.Response;

public class SelectIdentityActivity extends BaseBackActivity<SelectIdentityUI>  {
    RadioButton rb_1;
    RadioButton rb_2;
    RadioButton rb_3;
    TextView tvContent;
    TextView tvContent1;
    TextView tvTitle;
    int type;
    /**
     * Defaults to 1, so confirming without touching the radio buttons sends identity 1.
     */
    int selectType = 1;
    Button btn_start;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_identity);
        tvTitle = mViewDelegate.get(R.id.tv_title);
        btn_start = mViewDelegate.get(R.id.btn_start);
        rb_1 = mViewDelegate.get(R.id.rb_1);
        rb_2 = mViewDelegate.get(R.id.rb_2);
        rb_3 = mViewDelegate.get(R.id.rb_3);
        tvContent = mViewDelegate.get(R.id.tv_content);
        tvContent1 = mViewDelegate.get(R.id.tv_content1);
        type = getIntent().getIntExtra("type",0);
        // Mode 1 hides the heading and main text, shows the alternative text and relabels the
        // button as a confirm button.
        if(type == 1){
            tvContent.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvContent1.setVisibility(View.VISIBLE);
            btn_start.setText("确定");
        }

        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The unchecked event is ignored, so only a selection triggers navigation.
                if(isChecked){
                    selectType = 1;
                    toNext();
                }
            }
        });
        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    selectType = 2;
                    toNext();
                }
            }
        });
        rb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    selectType = 3;
                    toNext();
                }
            }
        });
        // Html.fromHtml does not know the myfont tag and passes it to the HtmlTagHandler built for
        // that tag name; the text inside the tag is "/2", following the leading "1".
        String html = "1<myfont size=\"34px\" color=\"#A4A4A4\">/2</myfont>欢迎登陆小日子商业";
        Spanned spanned = Html.fromHtml(html, null, new HtmlTagHandler("myfont"));
        tvTitle.setText(spanned);

    }
    private void toNext(){
        Intent intent = new Intent(this,SelectIdentityNextActivity.class);
        intent.putExtra("type",selectType);
        // Request 1000. An OK result from the next screen also closes this one, handing the type back.
        startAnimationActivityForResult(intent,1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        boolean showTitleBar = false;
        // Reads type from the intent itself instead of using the field, so the result does not
        // depend on whether onCreate has already set it; only mode 1 gets a title bar.
        type = getIntent().getIntExtra("type",0);
        switch (type){
            case 1:
                getBaseTitleBar().setCenterTitle("身份标签");
                getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishAnimationActivity();
                    }
                });
                showTitleBar = true;
                break;
        }
        return showTitleBar;
    }

    @Override
    protected void bindEventListener() {
        mViewDelegate.setOnClickListener(this, R.id.btn_start);
    }

    @Override
    protected Class<SelectIdentityUI> getDelegateClass() {
        return SelectIdentityUI.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_start:
                // Only mode 1 handles the button; in mode 0 tapping it does nothing, and
                // navigation happens only through the radio buttons.
                switch (type){
                    case 1:
                        AppContext.getApi().setBusinessInfo(selectType + "", new JsonCallback<BaseEntity>(BaseEntity.class) {
                            @Override
                            public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                                // On server success, the chosen type goes back under "text" with
                                // RESULT_CANCELED as the result code and the screen closes; on
                                // failure a toast shows and the screen stays open.
                                if(baseEntity.getCode() == 1){
                                    Intent intent = new Intent();
                                    intent.putExtra("text",selectType);
                                    setResult(RESULT_CANCELED,intent);
                                    SelectIdentityActivity.this.finishAnimationActivity();
                                }else{
                                    ToastUtil.showTextToast("设置身份失败");
                                }
                            }
                        });
                        break;
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectType is read when the result arrives, so it holds the last checked button's value.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            setResult(RESULT_OK, new Intent().putExtra("text", selectType));
            finishAnimationActivity();
        }
    }
}
