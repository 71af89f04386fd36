/*
 * A full-screen intro without a title bar that leads to PublishShopActivity. Tapping
 * publish_begin, or swiping up more than 100 px on mPublishBg, slides the background out with
 * dialog_out_top. When that animation ends, the incoming intent, extras included, is retargeted to
 * PublishShopActivity and this screen finishes.
 */
package com.pridavio.freetime.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.view.PublishShopSplashActivityUI;

public class PublishShopSplashActivity extends BaseActivity<PublishShopSplashActivityUI> {
    /**
     * Raw screen Y of the last ACTION_DOWN, compared against the Y of ACTION_UP.
     */
    private float downY;
    private Animation translate;

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }


    @Override
    protected void initViewSC() {
        super.initViewSC();
    }


    @Override
    protected void bindEventListener() {
        mViewDelegate.setOnClickListener(this, R.id.publish_begin);
        mViewDelegate.setOnClickListener(this, R.id.publish_shop_bg);
        mViewDelegate.mPublishBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getRawY();
                        // Only an upward swipe closes the page: down at 900 and up at 780 gives
                        // 120 > 100. A downward or short move does nothing.
                        if (downY - upY > 100) {
                            closePage();
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so click handling still receives
                // it.
                return false;
            }
        });
    }

    @Override
    protected Class<PublishShopSplashActivityUI> getDelegateClass() {
        return PublishShopSplashActivityUI.class;
    }

    @Override
    protected void initData() {

    }

    private void closePage() {
        translate = AnimationUtils.loadAnimation(mContext,
                R.anim.dialog_out_top);
        // Keeps the view at the animation's end state so it does not spring back before the next
        // screen appears.
        translate.setFillAfter(true);
        mViewDelegate.mPublishBg.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // setClass reuses the received intent, so its extras reach PublishShopActivity.
                startAnimationActivity(getIntent().setClass(PublishShopSplashActivity.this, PublishShopActivity.class));
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()
                ) {
            case R.id.publish_begin:
                closePage();
                break;
            case R.id.publish_shop_bg:
                // Clicks on the background are caught here and do nothing, so they never reach the
                // default branch that closes the screen.
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running close animation when the screen is destroyed.
        if (translate!=null){
            translate.cancel();
            translate=null;
        }
    }
}
