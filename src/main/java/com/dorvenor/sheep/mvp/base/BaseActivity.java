/*
 * Base screen that wraps every subclass layout in a shared root holding a title bar, gradient
 * strip, content container and stubs for loading and network-error views. onCreate builds that
 * root, colours the status bar, runs the title-bar and initData hooks, and posts initViewSC.
 * setContentView is redirected into the content container. It also reports page timing to
 * analytics, gives a lazily created UI handler that forwards to handleUiMessage, and wraps
 * navigation with slide animations.
 */
package com.dorvenor.sheep.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.common.application.AbstrsctApp;
import com.dorvenor.sheep.common.utils.StatusBarCompat;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.presenter.ActivityPresenter;
import com.dorvenor.sheep.mvp.view.IDelegate;
import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.widget.BaseTitleBar;

import java.lang.ref.WeakReference;

public abstract class BaseActivity<T extends IDelegate> extends ActivityPresenter<T>
        implements View.OnClickListener {

    /**
     * 根布局
     */
    private RelativeLayout mRootView;
    /**
     * 用户自定义布局
     */
    protected LinearLayout mContentView;
    /**
     * 标题栏
     */
    protected BaseTitleBar mTitleBar;

    private View mGradient;

    private Unbinder unbinder;
    /**
     * UI线程Handler，按需创建
     */
    private Handler mUiHandler;

    /**
     * loading
     */
    protected ViewStub mLoadingViewStub;

    /**
     * load view
     */
    protected View mLoadingView;

    /**
     * 网络异常
     */
    protected ViewStub mNetErrorViewStub;

    /**
     * Subclass hook called from onCreate after the title bar is set up and before initViewSC is
     * posted.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The root and its children are looked up before super.onCreate because the overridden
        // setContentView adds into mContentView, which must already exist for any such call.
        mRootView = (RelativeLayout) View.inflate(this, R.layout.base_root_view, null);
        mGradient = mRootView.findViewById(R.id.view_gradient);
        mTitleBar = (BaseTitleBar) mRootView.findViewById(R.id.include_action_bar);
        mContentView = (LinearLayout) mRootView.findViewById(R.id.rootView);
        mLoadingViewStub = (ViewStub) mRootView.findViewById(R.id.loading_viewstub);
        mNetErrorViewStub = (ViewStub) mRootView.findViewById(R.id.network_error_viewstub);
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, so the root becomes the window content instead of
        // being nested inside mContentView.
        super.setContentView(mRootView);
        unbinder = ButterKnife.bind(this);
        // Xiaomi and Meizu from Lollipop get a white status bar plus StatusBarCompat's light mode
        // with different mode arguments; other devices get only the white colour, and only from
        // Marshmallow.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.WHITE);
                StatusBarCompat.StatusBarLightMode(this, 1);
            }
        } else if (Build.MANUFACTURER.equals("Meizu")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.WHITE);
                StatusBarCompat.StatusBarLightMode(this, 2);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(Color.WHITE);
            }
        }
        // A network type of 0 reveals the error stub at once; startAnimationActivity treats the
        // same value as needing a network-check toast.
        if (TDevice.getNetworkType() == 0) {
            showNetErrorView();
        }
        setTitleBar();
        initData();
        // Posted to the decor view, so initViewSC runs after onCreate has returned rather than
        // during it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initViewSC();
            }
        });
    }

    protected void initViewSC() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 子类重写，给mTitleBar设置值
     */
    protected void initTitleBar() {

    }

    /**
     * 将支持appcompat包。
     */
    @Override
    protected void initToolbar() {
        Toolbar toolbar = mViewDelegate.getToolBar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * 显示加载界面（默认实现）
     */
    public void showLoadingView() {
        // Making the stub visible inflates it the first time; the inflated layout is then found by
        // its own id.
        mLoadingViewStub.setVisibility(View.VISIBLE);
        mLoadingView = mRootView.findViewById(R.id.loading_view);
        // Consuming every touch keeps the content beneath the loading view from receiving clicks.
        mLoadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });//遮蔽点击事件
    }

    /**
     * 隐藏加载界面（默认实现）
     */
    public void hideLoadingView() {
        // Null until showLoadingView has run once, so hiding before any show does nothing.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义，显示网络异常界面
     */
    public void showNetErrorView() {
        mNetErrorViewStub.setVisibility(View.VISIBLE);
    }

    /**
     * 获取title
     * @return title
     */
    public BaseTitleBar getBaseTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = (BaseTitleBar) mRootView.findViewById(R.id.include_action_bar);
        }
        return mTitleBar;
    }

    /**
     * 设置是否显示标题
     */
    private void setTitleBar() {
        if (isShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mGradient.setVisibility(View.VISIBLE);
        } else {
            // Without a title bar, the content's margins are zeroed so it no longer leaves room
            // for the bar.
            mTitleBar.setVisibility(View.GONE);
            mGradient.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mContentView.setLayoutParams(lp);
        }
        // Runs in both branches, so subclasses can configure mTitleBar even when it is hidden.
        initTitleBar();
    }

    /**
     * 通过子类重写此方法，控制标题是否显示
     */
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and hands the view to setContentView(View), so both overloads
        // end in mContentView.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Adds rather than replaces, so each call appends another full-size child to the content
        // container.
        mContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResumeToActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPauseToActivity(this);

    }

    /**
     * Empty by default; subclasses override it to receive messages sent through getUiHandler.
     */
    protected void handleUiMessage(Message msg) {

    }

    protected void sendUiMessage(Message msg) {
        getUiHandler().sendMessage(msg);
    }

    protected void sendEmptyUiMessage(int msgWhat) {
        getUiHandler().sendEmptyMessage(msgWhat);
    }

    public Handler getUiHandler() {
        if (mUiHandler == null) {
            // Created on first use. The no-argument Handler constructor binds to the calling
            // thread's looper, so the first call should be made on the UI thread.
            mUiHandler = new UiHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Once the activity is collected, the weak reference is cleared and the
                    // message is dropped; an IllegalStateException from the subclass is ignored.
                    if (getActivityReference() != null && getActivityReference().get() != null)
                        try {
                            getActivityReference().get().handleUiMessage(msg);
                        } catch (IllegalStateException e) {
                        }

                }
            };
        }
        return mUiHandler;
    }

    /**
     * Static, so it holds no implicit reference to the activity; queued messages keep only the
     * weak reference alive.
     */
    private static class UiHandler extends Handler {

        private final WeakReference<BaseActivity> mActivityReference;

        public UiHandler(BaseActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        public WeakReference<BaseActivity> getActivityReference() {
            return mActivityReference;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback; getUiHandler creates a handler here if none
        // existed yet.
        getUiHandler().removeCallbacksAndMessages(null);
        if (mUiHandler != null) {
            mUiHandler = null;
        }
        // 取消网络任务
        OkHttpUtils.getInstance().cancelTag(AbstrsctApp.context());
        unbinder.unbind();
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }


    public void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 跳转界面动画
     */
    public void startAnimationActivity(Intent it) {
        // With network type 0, a toast replaces navigation and no activity starts; the ForResult
        // variant below has no such check.
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbstrsctApp.resources().getString(R.string.common_check_network));
        } else {

            startActivity(it);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_of_left);
        }
    }

    public void startAnimationActivityForResult(Intent it, int requestCode) {

        startActivityForResult(it, requestCode);
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_of_left);
    }

    /**
     * 结束界面动画
     */
    public void finishAnimationActivity() {
        finish();
        // Called after finish, so the slide-out animation applies to this closing.
        overridePendingTransition(R.anim.in_from_left,
                R.anim.out_of_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; the follow-up call applies the
        // reverse slide animation.
        finishAnimationActivity();
    }
}
