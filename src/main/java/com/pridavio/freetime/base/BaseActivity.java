/*
 * Base activity that fixes a shared startup order and adds common helpers for its subclasses.
 * onCreate locks the screen to portrait, sets the layout and binds views when the layout ID is
 * non-zero, then runs initView, initIntent, initData and initViewData in that order, and posts
 * initViewSC to run after onCreate has returned. A handler that holds the activity only through a
 * weak reference forwards messages sent with sendUiMessage or sendEmptyUiMessage to
 * handleUiMessage, and its pending messages are cleared in onDestroy. The class also reports
 * resume and pause to the analytics agent, and plays slide animations when opening or closing
 * screens, including on the back key.
 */
package com.pridavio.freetime.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.pridavio.freetime.R;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    /**
     * The handler holds the activity only weakly, so queued messages do not keep a finished
     * activity in memory; messages sent after the activity has been collected are dropped.
     */
    protected Handler mUiHandler = new UiHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.getActivityReference() != null && this.getActivityReference().get() != null) {
                try {
                    // An IllegalStateException thrown by a subclass handler is caught and ignored,
                    // so a UI update that fails after state was saved does not crash the app.
                    this.getActivityReference().get().handleUiMessage(msg);
                } catch (IllegalStateException e) {
                }
            }
        }
    };//UiHandler实例

    /**
     * 控件执行初始化工作
     */
    protected abstract void initView();

    /**
     * 处理Intent中携带的额外信息
     */
    protected void initIntent(Intent intent) {}

    /**
     * 从服务器或者数据库请求数据
     */
    protected abstract void initData();

    /**
     * 获取Layout资源ID
     *
     * @return 如果返回0，不会执行setContentView()
     */
    protected abstract int getLayoutID();

    /**
     * 界面装载数据，如显示ListView或是热点推荐数据等
     */
    protected abstract void initViewData();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Stores the application context, which lives longer than this activity, not the activity
        // itself.
        context = getApplicationContext();
        // Subclasses that return 0 set no layout and get no ButterKnife binding, so their
        // annotated views stay unbound.
        if(getLayoutID() != 0){
            setContentView(getLayoutID());
            ButterKnife.bind(this);
        }




        init();
    }

    private void init(){
        // initView runs before initIntent, so view setup cannot rely on values read from the
        // Intent.
        initView();
        initIntent(getIntent());
        initData();
        initViewData();
        // Posting to the decor view delays initViewSC until after onCreate returns, a point where
        // overriders can work with the already-built view tree.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {

                BaseActivity.this.initViewSC();
            }
        });


    }

    protected void initViewSC() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already run the init steps for the restored activity.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so handleUiMessage is not
        // called after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    public void showSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 关闭软键盘
     */
    public void hideSoftInput(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开新的Activity的动画
     */
    public void startAnimationActivity(Intent it) {
        startActivity(it);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void startAnimationActivityForResult(Intent it, int code) {
        startActivityForResult(it, code);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * 关闭当前Activity的动画
     */
    public void finishAnimationActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is always consumed here and closes the activity with the reverse slide
        // animation instead of the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimationActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * UiHandler，执行界面更新工作
     * 用法如下：
     * private Handler uiHandler = new UiHandler(this) {
     *      @Override
     *      public void handleMessage(Message msg) {
     *          .......
     *      }
     * };
     */
    private static class UiHandler extends Handler {
        /**
         * Final and set once in the constructor, so each handler is tied to a single activity for
         * its whole life.
         */
        private final WeakReference<BaseActivity> mActivityReference;

        public UiHandler(BaseActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        public WeakReference<BaseActivity> getActivityReference() {
            return this.mActivityReference;
        }
    }

    /**
     * 具体执行的动作实现
     */
    protected void handleUiMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 发送消息并且更新UI
     */
    protected void sendUiMessage(Message msg) {
        // Delivered on the thread that created the activity, which makes it usable from background
        // threads to update views.
        this.mUiHandler.sendMessage(msg);
    }

    /**
     * 发送空消息更新UI
     */
    protected void sendEmptyUiMessage(int what) {
        this.mUiHandler.sendEmptyMessage(what);
    }
}
