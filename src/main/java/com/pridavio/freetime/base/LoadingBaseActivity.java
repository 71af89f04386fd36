/*
 * Base activity that switches a screen between loading, failed and loaded states using a no-data
 * panel and a progress dialog. A subclass calls initWedgit after its layout is set, then initData
 * enters the loading state, and its own code later calls loadSuccess or loadFailed. Clicking the
 * no-data text in the failed state runs initData again as a retry. The dialog is created in
 * onCreate and dismissed in onDestroy.
 */
package com.pridavio.freetime.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.freetime.R;

public class LoadingBaseActivity extends AppCompatActivity {
    private RelativeLayout nodata_layout;
    private TextView nodata_tv;
    private ProgressDialog waitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any layout exists, so waitChange works as soon as onCreate has run.
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage("加载中,请稍等");
    }

    @Override
    protected void onDestroy() {
        // A wait dialog still up would leak this activity's window.
        waitChange(false);
        super.onDestroy();
    }

    protected void initIntance() {

    }

    /**
     * Needs a layout containing nodata_layout and nodata_tv, and must run before any of the load
     * state methods, which use both views without null checks.
     */
    protected void initWedgit() {
        nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        nodata_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadClick();
            }
        });

    }

    /**
     * 无消息界面上的控件点击
     */
    protected void reLoadClick() {
        initData();
    }

    /**
     * 加载数据-显示数据加载状态
     */
    protected void initData() {
        loadingData();


    }

    /**
     * 更新到加载状态
     */
    protected void loadingData() {
        // The panel stays visible but its retry text is hidden, so the user cannot start a second
        // load while this one runs.
        nodata_layout.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
        waitChange(true);
    }


    /**
     * 更新到加载失败的状态-显示无消息界面
     */
    protected void loadFailed() {
        nodata_layout.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.VISIBLE);
        waitChange(false);
    }

    /**
     * 加载完成后，隐藏无消息界面
     */
    protected void loadSuccess() {
        nodata_layout.setVisibility(View.GONE);
        nodata_tv.setVisibility(View.GONE);
        waitChange(false);
    }


    /**
     * 数据加载等待对话框
     */
    protected void waitChange(boolean show) {
        // The isShowing checks make repeated show or hide calls harmless; for example, calling
        // loadSuccess twice dismisses the dialog only once.
        if (waitDialog != null) {
            if (show) {

                if (!waitDialog.isShowing()) {
                    waitDialog.show();
                }

            } else {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }
    }
}
