/*
 * Builds the account tab: a logged-in user sees their name, avatar, VIP state and three counters,
 * and a logged-out user sees a login prompt with zeroed counters. onResume and onHiddenChanged
 * both redraw the screen from SharePrefrenUtil, then ask the server for counts and for a device
 * check. Most taps that need an account store a target code in type and call checkLogin2. Its
 * asynchronous device check then either logs the user out and shows a re-login dialog, or opens
 * the page for that code. Page launches mostly reuse one Intent, mIntent, which bindEvenListener
 * takes from the host activity.
 */
package com.pridavio.freetime.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.GlideCacheUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.AboutUsActivity;
import com.pridavio.freetime.activity.CollectionActivity;
import com.pridavio.freetime.activity.FeedBackActivity;
import com.pridavio.freetime.activity.ListActivity;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.OrderListActivity;
import com.pridavio.freetime.activity.ProEquityActivity;
import com.pridavio.freetime.activity.SettingActivity;
import com.pridavio.freetime.entitys.CollectionNum;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.MineFragmentUI;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The view lookups in onActivityCreated fill the TextView fields that the refresh and click code
 * later writes to.
 */
public class MineFragment extends BaseFragment<MineFragmentUI> implements View.OnClickListener {
    /**
     * Holds the host activity's own Intent, which is retargeted with setClass on each launch.
     * Extras put on it, such as action or type, stay on it for every later launch that uses it.
     */
    private Intent mIntent;
    TextView shop_num, case_num, class_num, tv_vip, tv_cash;
    private WeiXinShareUtil weixin;
    CommonDialog mDialog;
    /**
     * Written by onClick just before checkLogin2 and read only in checkLogin2's callback. Codes 1
     * to 7 select the page to open, and a later tap overwrites it before an earlier check has
     * answered.
     */
    int type;
    /**
     * Starts false, and a device check with code 1 that confirms this device sets it back to
     * false.
     */
    private boolean isTwoLogin;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shop_num = mViewDelegate.get(R.id.shop_num);
        case_num = mViewDelegate.get(R.id.case_num);
        class_num = mViewDelegate.get(R.id.class_num);
        tv_vip = mViewDelegate.get(R.id.tv_vip);
        tv_cash = mViewDelegate.get(R.id.tv_cash);
        weixin = new WeiXinShareUtil(getActivity());
        // Shows the image cache size as text when the screen is created. It is blanked after the
        // cache is cleared and is not recomputed by onResume.
        String cache = GlideCacheUtil.getInstance().getCacheSize(getActivity());
        tv_cash.setText(cache);

    }

    @Override
    protected Class<MineFragmentUI> getDelegateClass() {
        return MineFragmentUI.class;
    }

    /**
     * onClick and the login dialog use mIntent without a null check, so this method must run
     * before any tap is handled.
     */
    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mIntent = getActivity().getIntent();
        // ll_invest_school and ll_share have no case in onClick, so taps on them reach the switch
        // and do nothing.
        mViewDelegate.setOnClickListener(this, R.id.user_name, R.id.iv_setting, R.id.iv_msg,
                R.id.fl_open_pro, R.id.ll_order, R.id.ll_invest_school, R.id.ll_shop,
                R.id.ll_course, R.id.ll_case, R.id.ll_collection, R.id.ll_feedback,
                R.id.ll_about_us, R.id.fl_msg, R.id.ll_clear_cache, R.id.fl, R.id.ll_share);
    }

    /**
     * Redraws from stored login state each time the fragment resumes. It is also called directly
     * by both device checks after a forced logout, so the screen switches to its logged-out form
     * at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharePrefrenUtil.isLogin()) {
            DataBean data = SharePrefrenUtil.getInfo();
            //我的msg > 跳转
            Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.my_into);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are sized to the drawable's intrinsic minimum first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mViewDelegate.user_name.setCompoundDrawables(null, null, drawable, null);
            mViewDelegate.user_name.setCompoundDrawablePadding(10);
            mViewDelegate.user_name.setText(data.getName());

            // With an empty photo path no load is started, and the avatar keeps whatever image it
            // last showed.
            if (!data.getHead_photo().equals("")) {
                mViewDelegate.loadImage(getActivity(), mViewDelegate.user_avatar, data.getHead_photo());
            }

            String s = SharePrefrenUtil.getInfo().getUser_id() + "";
            // The VIP label comes only from the cached user info, not from the counts request
            // below.
            if (data.getVip_info().isIs_vip()){
                tv_vip.setText("已开通");
            }else {
                tv_vip.setText("未开通");
            }

            // Counts come back asynchronously. Only a response with code 1 updates the labels;
            // other codes leave the previous text, for example the zeros from a logged-out state.
            // Concatenating with an empty string turns each count into text before setText.
            AppContext.getApi().colletionNum(new JsonCallback<CollectionNum>(CollectionNum.class) {
                @Override
                public void onSuccess(CollectionNum info, Call call, Response response) {
                    if (info.getCode() == 1) {
                        shop_num.setText(info.getData().getShop_num() + "");
                        case_num.setText(info.getData().getArticle_num() + "");
                        class_num.setText(info.getData().getEvent_num() + "");
                    }
                }
            });

            // Runs a device check on every resume while logged in. A negative answer logs the user
            // out here, even though no page is being opened.
            checkLogin();

        } else {
            // Removes the arrow drawable, resets the avatar and counters, and hides
            // ll_invest_school. The login branch above never shows ll_invest_school again.
            mViewDelegate.user_name.setCompoundDrawables(null, null, null, null);
            mViewDelegate.user_avatar.setImageResource(R.mipmap.default_header);
            mViewDelegate.user_name.setText("登录");
            mViewDelegate.get(R.id.ll_invest_school).setVisibility(View.GONE);
            shop_num.setText("0");
            case_num.setText("0");
            class_num.setText("0");
            tv_vip.setText("未开通");

        }
    }

    /**
     * Fragments switched with hide and show do not get onResume. This callback repeats the same
     * refresh whenever the fragment becomes visible, including the counts request and the device
     * check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (SharePrefrenUtil.isLogin()) {
                DataBean data = SharePrefrenUtil.getInfo();
                //我的msg > 跳转
                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.my_into);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mViewDelegate.user_name.setCompoundDrawables(null, null, drawable, null);
                mViewDelegate.user_name.setCompoundDrawablePadding(10);
                mViewDelegate.user_name.setText(data.getName());

                if (!data.getHead_photo().equals("")) {
                    mViewDelegate.loadImage(getActivity(), mViewDelegate.user_avatar, data.getHead_photo());
                }
                String s = SharePrefrenUtil.getInfo().getUser_id() + "";

                if (data.getVip_info().isIs_vip()) {
                    tv_vip.setText("已开通");
                } else {
                    tv_vip.setText("未开通");
                }

                AppContext.getApi().colletionNum(new JsonCallback<CollectionNum>(CollectionNum.class) {
                    @Override
                    public void onSuccess(CollectionNum info, Call call, Response response) {
                        if (info.getCode() == 1) {
                            shop_num.setText(info.getData().getShop_num() + "");
                            case_num.setText(info.getData().getArticle_num() + "");
                            class_num.setText(info.getData().getEvent_num() + "");
                        }
                    }
                });

                checkLogin();

            } else {
                mViewDelegate.user_name.setCompoundDrawables(null, null, null, null);
                mViewDelegate.user_avatar.setImageResource(R.mipmap.default_header);
                mViewDelegate.user_name.setText("登录");
                mViewDelegate.get(R.id.ll_invest_school).setVisibility(View.GONE);
                shop_num.setText("0");
                case_num.setText("0");
                class_num.setText("0");
                tv_vip.setText("未开通");
            }
        }
    }

    // Logs the user out and asks for a new login if the account is in use on another device
    public void checkLogin(){
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {

            @Override
            public void onSuccess(LaunchNum result, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                if (result.getCode() == 1) {
                    // Code 1 with a false data flag means the check rejected this device. Any
                    // other code leaves the login state and isTwoLogin unchanged.
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                        // Login is now stored as false, so this call takes the logged-out branch
                        // and does not start another device check.
                        onResume();
                        // isTwoLogin is set to true only here, and taps on ll_case then stop
                        // before opening anything, until a check confirms this device again.
                        isTwoLogin = true;
                        return;
                    }
                    // A confirming answer clears the flag, so the next ll_case tap can go on.
                    isTwoLogin = false;
                }
            }
        });
    }

    /**
     * Builds and shows a modal that tells the user the account is in use elsewhere. Its layout's
     * two buttons are relabeled as cancel and login.
     */
    private void showdialog() {
        mDialog = new CommonDialog(getActivity(), R.layout.pop_evaluate) {

            @Override
            public void convert(DialogViewHolder holder) {

                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        // Goes through mIntent, so extras left by earlier launches travel to the
                        // login page too.
                        startAnimationActivity(mIntent.setClass(getActivity(), NewLoginActivity.class));
                    }
                });

            }
        };
        TextView text1 = (TextView) mDialog.mRootView.findViewById(R.id.text1);
        text1.setText("您的账号已在另外一个设备登录，需要重新登录");
        Button cancelButton = (Button) mDialog.mRootView.findViewById(R.id.feedback);
        Button loginButton = (Button) mDialog.mRootView.findViewById(R.id.evaluate);
        cancelButton.setText("取消");
        loginButton.setText("登录");
        // Width is two thirds of the screen, with multiplication before integer division. For
        // example, 1080 px gives 2160 / 3 = 720 px. Outside taps do not dismiss it, so the user
        // has to press a button.
        mDialog.setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT).
                setCanceledOnTouchOutside(false).
                showDialog();
    }

    /**
     * Targets that need an account first check local login and send a logged-out user to
     * NewLoginActivity. A logged-in user gets a type code, and checkLogin2 must confirm the device
     * before that page opens.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {    //根据事件类型, 判断进行的什么操作

            case R.id.ll_about_us:      //按钮, 关于我们
                mIntent.setClass(getActivity(), AboutUsActivity.class);
                // This action extra stays on mIntent after this launch, because mIntent is reused.
                mIntent.putExtra("action", "1");
                startAnimationActivity(mIntent);
                break;
            // Both the header area and the name lead to SettingActivity when logged in (type 1),
            // and to the login page otherwise.
            case R.id.fl:
            case R.id.user_name:
                if (SharePrefrenUtil.isLogin()) {
                    type = 1;
                    checkLogin2();
                } else {
                    startAnimationActivity(mIntent.setClass(getActivity(), NewLoginActivity.class));
                }
                break;
            case R.id.iv_setting:      //按钮, 设置
                startAnimationActivity(mIntent.setClass(getActivity(), SettingActivity.class));
                break;
            case R.id.fl_msg:      //按钮, 消息盒子
                Intent i = new Intent(getActivity(), ListActivity.class);
                i.putExtra("action", "offical_msg");
                startAnimationActivity(i);
                break;
            case R.id.iv_msg:
                ToastUtil.showTextToast("iv_msg");
                break;
            case R.id.fl_open_pro:
                if (SharePrefrenUtil.isLogin()) {
                    type = 2;
                    checkLogin2();
                } else {
                    // A logged-out user goes straight to ProEquityActivity without a device check.
                    // A logged-in user reaches the same page only after checkLogin2 confirms the
                    // device.
                    startAnimationActivity(mIntent.setClass(getActivity(), ProEquityActivity.class));
                }
                break;
            case R.id.ll_shop:
                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(getActivity(), NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                    return;
                }
                   // Shares code 4 with ll_collection, so both open CollectionActivity with type
                   // extra 0.
                   type = 4;
                    checkLogin2();
                break;
            case R.id.ll_course:
                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(getActivity(), NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                    return;
                }
                    type = 5;
                    checkLogin2();

                break;
            case R.id.ll_case:
                // checkLogin answers asynchronously, so the isTwoLogin value read on the next line
                // was set by an earlier check. A true value stops the tap before checkLogin2 is
                // called.
                checkLogin();
                if (isTwoLogin) return;

                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(getActivity(), NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                    return;
                }
                type = 6;
                checkLogin2();

                break;
            case R.id.ll_collection:
                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(getActivity(), NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                    return;
                }
                type = 4;
                checkLogin2();
                break;

            case R.id.ll_order:
                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(getActivity(), NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                    return;
                }

                type = 3;
                checkLogin2();

                break;

            case R.id.ll_clear_cache:
                // The size is read before clearing, so the toast reports the amount that was
                // removed. The label is then emptied rather than re-measured.
                String cache = GlideCacheUtil.getInstance().getCacheSize(getActivity());
                GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                ToastUtil.showTextToast("已清除缓存" + cache);
                tv_cash.setText("");
                UmengUtils.onEvent(getActivity(), "catchclick");
                break;


            case R.id.ll_feedback:      //按钮, 意见反馈
                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(getActivity(), NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                    return;
                }
                type = 7;
                checkLogin2();
                break;

        }
    }

    // Checks the device session, then opens the page selected by type
    public void checkLogin2() {
        // A negative answer runs the same logout, dialog and redraw as checkLogin, but leaves
        // isTwoLogin unchanged. The type chosen by the tap is then dropped and no page opens. A
        // response code other than 1 does nothing at all.
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum result, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                if (result.getCode() == 1) {
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                        onResume();
                    } else {
                        // Codes map to pages as follows: 1 is settings, 2 is PRO equity, 3 is
                        // orders, 4 to 6 are CollectionActivity tabs, and 7 is feedback. Any other
                        // value opens nothing.
                        switch (type) {
                            case 1:
                                startAnimationActivity(mIntent.setClass(getActivity(), SettingActivity.class));
                                break;
                            case 2:
                                startAnimationActivity(mIntent.setClass(getActivity(), ProEquityActivity.class));
                                break;
                            case 3:
                                startAnimationActivity(mIntent.setClass(getActivity(), OrderListActivity.class));
                                break;
                            case 4:
                                // CollectionActivity receives type 0 for codes 4 (shop and
                                // collection taps), 1 for code 5 (course) and 2 for code 6 (case).
                                // Because mIntent is reused, this extra stays set for later
                                // launches through it.
                                mIntent.putExtra("type", 0);
                                mIntent.setClass(getActivity(), CollectionActivity.class);
                                startAnimationActivity(mIntent);
                                break;
                            case 5:
                                mIntent.putExtra("type", 1);
                                mIntent.setClass(getActivity(), CollectionActivity.class);
                                startAnimationActivity(mIntent);
                                break;
                            case 6:
                                mIntent.putExtra("type", 2);
                                mIntent.setClass(getActivity(), CollectionActivity.class);
                                startAnimationActivity(mIntent);
                                break;
                            case 7:
                                mIntent.setClass(getActivity(), FeedBackActivity.class);
                                startAnimationActivity(mIntent);
                                break;
                        }
                    }
                }
            }
        });
    }




    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void reload() {

    }
}
