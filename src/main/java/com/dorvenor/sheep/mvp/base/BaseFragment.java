/*
 * Base fragment that reports page timing to analytics under the host activity's class name. It
 * forwards messages from a weakly referencing UI handler to handleUiMessage. It runs keyboard and
 * animated navigation actions through the host activity. Every method built on getActivity needs
 * the fragment to be attached.
 */
package com.dorvenor.sheep.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.presenter.FragmentPresenter;
import com.dorvenor.sheep.mvp.view.IDelegate;

import java.lang.ref.WeakReference;

public abstract class BaseFragment<T extends IDelegate> extends FragmentPresenter<T> implements View.OnClickListener {

    /**
     * Created together with the fragment, so it binds to the looper of the thread that constructs
     * the fragment; the static UiHandler keeps only a weak reference.
     */
    protected Handler mUiHandler = new UiHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getFragmentReference() != null && getFragmentReference().get() != null) {
                try {
                    // Messages arriving after the fragment is collected are dropped, and an
                    // IllegalStateException from handleUiMessage is ignored.
                    getFragmentReference().get().handleUiMessage(msg);
                } catch (IllegalStateException e) {
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Passes the host activity, so the page is recorded under the activity's class name, not
        // this fragment's.
        UmengUtils.onResumeToFragment(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseToFragment(getActivity());
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onClick(View v) {

    }

    public BaseActivity getBaseActivity() {
        // Unchecked cast: throws ClassCastException when the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void handleUiMessage(Message msg) {

    }

    protected void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }

    protected void sendEmptyUiMessage(int msgWhat) {
        mUiHandler.sendEmptyMessage(msgWhat);
    }

    public void onReceive(Context context, Intent intent) {
    }

    protected void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 跳转界面动画
     */
    public void startAnimationActivity(Intent it) {

        // Unlike BaseActivity's version, no network check is made before starting.
        getActivity().startActivity(it);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_of_left);
    }

    public void startAnimationActivityForResult(Intent it, int requestCode) {

        getActivity().startActivityForResult(it, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_of_left);
    }

    /**
     * 结束界面动画
     */
    public void finishAnimationActivity() {
        getActivity().finish();
        // The exit transition is set on the host after it is told to finish.
        getActivity().overridePendingTransition(R.anim.in_from_left,
                R.anim.out_of_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none reach handleUiMessage after destruction.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    private static class UiHandler extends Handler {

        private final WeakReference<BaseFragment> mFragmentReference;

        public UiHandler(BaseFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        public WeakReference<BaseFragment> getFragmentReference() {
            return mFragmentReference;
        }
    }
}
