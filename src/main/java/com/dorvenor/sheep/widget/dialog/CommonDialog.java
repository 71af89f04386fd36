/*
 * Wraps an Android Dialog whose content is one inflated layout, with optional slide-and-fade
 * animations on that content. showDialog starts the enter animation and shows the window. dismiss
 * closes at once, or plays the exit animation and closes from its end callback, with mExiting
 * ignoring further dismiss calls meanwhile. The animation setters only store the animations, so
 * they take effect at the next showDialog or dismiss.
 */
package com.dorvenor.sheep.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Dialog built from a layout. The layout is inflated into mRootView and convert runs in the
 * constructor, so callers may reach into mRootView right after new and before showDialog. The
 * setters return the dialog so calls can be chained, ending with showDialog().
 * Subclasses are anonymous classes inside activities and fragments, so every field except
 * mRootView is private.
 */
public abstract class CommonDialog {

    /**
     * Milliseconds, for both enter and exit.
     */
    private static final long ANIM_DURATION = 300;

    public View mRootView;

    private final Dialog mDialog;
    private Animation mEnterAnim;
    private Animation mExitAnim;
    /**
     * True only from the start of the exit animation until its end callback.
     */
    private boolean mExiting;

    public CommonDialog(Context context, int layoutResId) {
        // Inflated without a parent, so the root element's layout_ attributes are not applied.
        mRootView = LayoutInflater.from(context).inflate(layoutResId, null);
        mDialog = new Dialog(context);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRootView);
        // 背景由布局自己画
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs inside this constructor, before an anonymous subclass's own field initializers.
        // convert must therefore not rely on fields declared in the subclass.
        convert(new DialogViewHolder(mRootView));
    }

    /**
     * 设置布局中的内容和点击事件
     */
    public abstract void convert(DialogViewHolder holder);

    /**
     * 窗口宽高（px 或 MATCH_PARENT / WRAP_CONTENT）
     */
    public CommonDialog setWidthAndHeight(int width, int height) {
        mDialog.getWindow().setLayout(width, height);
        return this;
    }

    public CommonDialog fullScreen() {
        return setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示时内容从下方滑入
     */
    public CommonDialog fromBottomToMiddle() {
        // Starts one content height below its place and transparent, and ends in place and opaque.
        // With no exit animation, dismiss closes at once.
        mEnterAnim = slide(1f, 0f, 0f, 1f);
        mExitAnim = null;
        return this;
    }

    /**
     * 显示时内容从上方滑入，关闭时向下滑出
     */
    public CommonDialog fromTopToMiddleBottomOut() {
        mEnterAnim = slide(-1f, 0f, 0f, 1f);
        // The exit moves down by one content height while fading out. fillAfter keeps it there,
        // invisible, until the window closes.
        mExitAnim = slide(0f, 1f, 1f, 0f);
        return this;
    }

    public void showDialog() {
        mExiting = false;
        if (mEnterAnim != null) {
            // Started before show; it runs once the view is drawn in the shown window.
            mRootView.startAnimation(mEnterAnim);
        }
        mDialog.show();
    }

    /**
     * 有退出动画时先播完再关闭；窗口已不在（如 Activity 已销毁）时不再关闭
     */
    public void dismiss() {
        // Calls while the exit animation is running are ignored, so it is not restarted.
        if (!mDialog.isShowing() || mExiting) {
            return;
        }
        if (mExitAnim == null) {
            mDialog.dismiss();
            return;
        }
        mExiting = true;
        // Each animated dismiss installs a fresh listener, replacing the previous one.
        mExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mExiting = false;
                if (mDialog.isShowing() && mRootView.getWindowToken() != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.startAnimation(mExitAnim);
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        // Y values are fractions of the view's own height, e.g. 1f to 0f moves from one height
        // below to its laid-out place. X does not move.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(ANIM_DURATION);
        set.setFillAfter(true);
        return set;
    }
}
