/*
 * Runs the app's four-tab main screen. Each tab click records the tab index and calls
 * setTabSelection, which resets every tab icon and label, hides the fragments already created, and
 * then adds the chosen fragment to the content frame on first use or shows the cached one, all in
 * one transaction. On creation it requests runtime permissions, registers for push when a
 * logged-in user's info exists, fetches init data to decide on an update dialog, and registers two
 * broadcast receivers that onDestroy releases. Results from other screens are forwarded to the
 * fragments, with a city change refreshing the first tab, and back presses go through a two-press
 * exit guard.
 */
package com.pridavio.freetime.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.android.tpush.XGPushManager;
import com.dorvenor.sheep.common.utils.SharedPreferencesUtils;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CityBean;
import com.pridavio.freetime.entitys.InitResponse;
import com.pridavio.freetime.fragment.ActivityShopFragment;
import com.pridavio.freetime.fragment.FindShopFragment;
import com.pridavio.freetime.fragment.MineFragment;
import com.pridavio.freetime.fragment.ShopCaseFragment;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.DialogUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.view.MainDelegate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity<MainDelegate> {

    /**
     * Assigned in onCreate and used by setTabSelection to open each transaction, so it must be set
     * before any tab switch runs.
     */
    public FragmentManager fragmentManager;
    private FrameLayout mFragmentContent;
    /**
     * Holds the tab 0 fragment, created lazily; it stays null until tab 0 is first selected, and
     * hideFragments skips it while null.
     */
    private FindShopFragment mHomeInvestFragment;
    /**
     * Declared as a plain Fragment but holds the tab 1 ShopCaseFragment; onActivityResult forwards
     * every result to it once it exists.
     */
    private Fragment mTopListFragment;
    private ActivityShopFragment mActivityShopFragment;
    private MineFragment mMineFragment;

    /**
     * Tab icons and, below them, tab labels, bound in bindEventListener; clearSelection sets all
     * of them to the normal look and setTabSelection highlights one.
     */
    private ImageView mIvHome;
    private ImageView mIvChart;
    private ImageView mIvWish;
    private ImageView mIvMy;

    private TextView mTvHome;
    private TextView mTvChart;
    private TextView mTvWish;
    private TextView mTvMy;
    /**
     * Kept in a field because the dialog's own click handlers call dismiss on it.
     */
    private CommonDialog mdialog;
    /**
     * Both receiver instances are kept so onDestroy can unregister the same objects registered in
     * onCreate.
     */
    private RemindReceiver recevier;
    private toHomeRecevier tohome;

    /**
     * 双击返回键退出
     */
    private static Boolean isExit = false;

    /*************************** KEY *************************/
    final String APP_START_DATA = "APP_START_DATA";
    /**
     * Preference keys for initEvaluatePop: the day of month of the last counted start, the number
     * of starts on that day, and a flag that stops the prompt once it is true.
     */
    final String APP_START_COUNT = "APP_START_COUNT";
    final String IS_SHOW_EVALUATE_POP = "IS_SHOW_EVALUATE_POP";
    /************************ @KEY ***************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cast assumes mContext is this activity. request emits a single Boolean that is true
        // only when all five permissions are granted, and the observer takes no action on either
        // result, so startup continues the same way either way.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        //信鸽注册
        if (SharePrefrenUtil.isLogin() && SharePrefrenUtil.getInfo()!=null){
            // getInfo is checked for null before its user id is turned into the account string for
            // push registration.
            XGPushManager.registerPush(this,SharePrefrenUtil.getInfo().getUser_id()+"");
        }
        fragmentManager = getSupportFragmentManager();
        // Asynchronous; the update dialog appears only when the response arrives.
        checkUpdate();

        recevier = new RemindReceiver();

        IntentFilter filter = new IntentFilter();

        filter.addAction("remind"); //只有持有相同的action的接受者才能接收此广播

        // A "remind" broadcast, which refreshUIWithMessage also sends, makes the unread marker
        // visible through RemindReceiver.
        registerReceiver(recevier, filter);

        tohome = new toHomeRecevier();

        IntentFilter itf = new IntentFilter();

        itf.addAction("tohome"); //只有持有相同的action的接受者才能接收此广播

        // A "tohome" broadcast switches the screen to tab 0 through setTabSelection.
        registerReceiver(tohome, itf);

    }

    /**
     * Reuses the pop_evaluate layout for a two-button prompt, replacing its text and both button
     * labels after the dialog is built. The dialog is two thirds of the screen wide, for example
     * 720 px on a 1080 px screen, and cannot be dismissed by touching outside it.
     */
    private void showdialog() {
        mdialog = new CommonDialog(mContext, R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mdialog.dismiss();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 进入应用设置界面
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        // setAction replaces the ACTION_SETTINGS given to the constructor, so the
                        // intent opens this package's app details page, identified by the package
                        // URI set next.
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                        MainActivity.this.startActivity(intent);
                        mdialog.dismiss();
                    }
                });
            }
        };

        ((TextView)
                mdialog.mRootView.findViewById(R.id.text1)).setText("\u672a\u5f00\u542f\u901a\u77e5\u663e\u793a\u6743\u9650\n\u65e0\u6cd5\u83b7\u5f97\u6700\u65b0\u6d88\u606f,\u662f\u5426\u5f00\u542f\uff1f");
        // The feedback and evaluate buttons from the shared layout serve as the left and right
        // buttons: the left one only dismisses, the right one opens settings.
        Button btn = (Button) mdialog.mRootView.findViewById(R.id.feedback);
        Button btn1 = (Button) mdialog.mRootView.findViewById(R.id.evaluate);
        btn.setText("\u53d6\u6d88");
        btn1.setText("\u786e\u5b9a");
        mdialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not passed to setIntent, so getIntent still returns the one that
        // started the activity.
        super.onNewIntent(intent);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    private void checkUpdate() {
        // A dialog appears only when code is 1 and the version type is not zero. The type, message
        // and url are passed to DialogUtil unchanged, and getData is assumed non-null once code is
        // 1.
        AppContext.getApi().getInit(new JsonCallback<InitResponse>(InitResponse.class) {
            @Override
            public void onSuccess(InitResponse data, Call call, Response response) {
                if (data != null) {
                    if (data.getCode()==1&&data.getData().getVersion().getType() != 0) {
                        int type = data.getData().getVersion().getType();
                        String updatemsg = data.getData().getVersion().getUpdate();
                        String updataurl = data.getData().getVersion().getUrl();
                        DialogUtil.showUpdateDialog(MainActivity.this, updatemsg, updataurl, type);
                    }
                }
            }
        });
    }

    @Override
    protected void initViewSC() {
        super.initViewSC();
        // Shows tab 0 one second later; if the activity has been destroyed by then,
        // setTabSelection returns before touching fragments.
        getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setTabSelection(0);
            }
        }, 1000);
    }

    @Override
    protected void bindEventListener() {
        mFragmentContent = mViewDelegate.get(R.id.fragment_content);
        mIvHome = mViewDelegate.get(R.id.iv_home);
        mTvHome = mViewDelegate.get(R.id.tv_home);
        mIvChart = mViewDelegate.get(R.id.iv_chart);
        mTvChart = mViewDelegate.get(R.id.tv_chart);
        mIvWish = mViewDelegate.get(R.id.iv_wish);
        mTvWish = mViewDelegate.get(R.id.tv_wish);
        mIvMy = mViewDelegate.get(R.id.iv_my);
        mTvMy = mViewDelegate.get(R.id.tv_my);
        // Each tab handler stores curTab before switching, because onActivityResult reads curTab
        // to decide whether tab 0 must be refreshed.
        mViewDelegate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                curTab = 0;
                setTabSelection(0);
            }
        }, R.id.ll_home);
        mViewDelegate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                curTab = 1;
                setTabSelection(1);
            }
        }, R.id.ll_chart);
        mViewDelegate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                curTab = 2;
                setTabSelection(2);
            }
        }, R.id.ll_wish);
        mViewDelegate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                curTab = 3;
                setTabSelection(3);
            }
        }, R.id.ll_my);

    }

    @Override
    protected Class getDelegateClass() {
        return MainDelegate.class;
    }

    /**
     * Hides only fragments that have been created; a null one was never added, so there is nothing
     * to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mHomeInvestFragment != null) {
            transaction.hide(mHomeInvestFragment);
        }
        if (mTopListFragment != null) {
            transaction.hide(mTopListFragment);
        }
        if (mActivityShopFragment != null) {
            transaction.hide(mActivityShopFragment);
        }
            if (mMineFragment != null) {
                transaction.hide(mMineFragment);
            }
    }

    /**
     * Puts all four tabs in the normal state so setTabSelection can then highlight exactly one.
     */
    private void clearSelection() {
        mIvHome.setImageResource(R.mipmap.home_normal_btn);
        mIvChart.setImageResource(R.mipmap.top_list_normal_btn);
        mIvWish.setImageResource(R.mipmap.stay_normal_btn);
        mIvMy.setImageResource(R.mipmap.mine_normal_btn);


        mTvHome.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvChart.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvWish.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));
        mTvMy.setTextColor(getResources().getColor(R.color.main_tab_text_normal_color));

    }

    /**
     * 设置当前显示第几个tab
     * @param index
     */
    private void setTabSelection(int index) {
        clearSelection();
        // Delayed runnables and broadcasts can call this after destruction; the fragment
        // transaction is skipped in that case, though the tab views were already reset above.
        if(isDestroyed()){
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // The first click on a tab creates and adds its fragment, and later clicks only show the
        // cached one. For example, the first click on tab 1 adds a ShopCaseFragment and the second
        // only shows it. An index outside 0 to 3 leaves every fragment hidden and no tab
        // highlighted.
        switch (index) {
            case 0:
                mIvHome.setImageResource(R.mipmap.home_btn);
                mTvHome.setTextColor(getResources().getColor(R.color.main_tab_press_color));
                if (mHomeInvestFragment == null) {
                    mHomeInvestFragment = new FindShopFragment();
                    transaction.add(R.id.fragment_content, mHomeInvestFragment);
                } else {
                    transaction.show(mHomeInvestFragment);
                }
                break;

            case 1:
                mIvChart.setImageResource(R.mipmap.top_list_btn);
                mTvChart.setTextColor(getResources().getColor(R.color.main_tab_press_color));
                if (mTopListFragment == null) {
                    mTopListFragment = new ShopCaseFragment();
                    transaction.add(R.id.fragment_content, mTopListFragment);
                } else {
                    transaction.show(mTopListFragment);
                }
                // An analytics event is logged on every tab 1 selection, not only the first.
                UmengUtils.onEvent(mContext, "rank_click");
                break;

            case 2:
                mIvWish.setImageResource(R.mipmap.stay_btn);
                mTvWish.setTextColor(getResources().getColor(R.color.main_tab_press_color));

                if (mActivityShopFragment == null) {
                    mActivityShopFragment = new ActivityShopFragment();
                    transaction.add(R.id.fragment_content, mActivityShopFragment);
                } else {
                    transaction.show(mActivityShopFragment);
                }

                break;

            case 3:
                mIvMy.setImageResource(R.mipmap.mine_btn);
                mTvMy.setTextColor(getResources().getColor(R.color.main_tab_press_color));
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fragment_content, mMineFragment);
                } else {
                    // reload runs only when an existing instance is shown again; a newly added
                    // instance gets no reload call here.
                    mMineFragment.reload();
                    transaction.show(mMineFragment);
                }
                break;

            default:
                break;
        }
        // Committing with state loss allowed lets delayed or broadcast-driven switches run after
        // the state has been saved without throwing, but such a change may not survive a state
        // restore.
        transaction.commitAllowingStateLoss();
    }

    // region 是否显示评价pop及相关的显示策略
    private void initEvaluatePop() {
        // Day-of-month comparison. A new day stores the day and resets the count to 1. Later
        // starts on the same day raise the count 1→2→3→4. When a start finds the count at 4, the
        // count becomes 5, the disable flag is saved and the popup is scheduled. So the prompt
        // appears on the fifth start within a day, and at most once ever.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int cacheDay = (int) SharedPreferencesUtils.getParam(this, APP_START_DATA, 0);

        boolean disableEvaluatePop = (boolean) SharedPreferencesUtils.getParam(this, IS_SHOW_EVALUATE_POP, false);

        if (disableEvaluatePop) {
            return;
        } else {
            if (currentDay != cacheDay) {
                SharedPreferencesUtils.setParam(this, APP_START_DATA, currentDay);
                SharedPreferencesUtils.setParam(this, APP_START_COUNT, 1);
            } else {
                int appStartCount = (int) SharedPreferencesUtils.getParam(this, APP_START_COUNT, 1);
                if (appStartCount <= 3) {
                    appStartCount++;
                    SharedPreferencesUtils.setParam(this, APP_START_COUNT, appStartCount);
                } else if (appStartCount == 4) {
                    appStartCount++;
                    SharedPreferencesUtils.setParam(this, APP_START_COUNT, appStartCount);
                    // The flag is saved before the popup shows, so if the activity finishes within
                    // the five-second delay, the prompt is skipped and is not offered again.
                    SharedPreferencesUtils.setParam(this, IS_SHOW_EVALUATE_POP, true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showEvaluatePopWindow(mFragmentContent);
                            }
                        }
                    }, 5000);

                }
            }
        }

    }
    // endregion

    private void refreshUIWithMessage() {
        // The body runs on the UI thread because it changes a view. The "remind" broadcast it
        // sends also reaches this activity's own RemindReceiver, which sets the same marker
        // visible.
        runOnUiThread(new Runnable() {
            public void run() {
                //消息页面更新重新获取数据
                Intent i = new Intent();
                i.setAction("remind");
                sendBroadcast(i);
                mViewDelegate.ivunready.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // region 弹窗评价
    private void showEvaluatePopWindow(final View view) {
        View contentview = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_evaluate, null);
        // The popup is two thirds of the screen wide and one third as tall; the dismiss listener
        // restores the window to full opacity, however the popup is closed.
        final PopupWindow popupWindow = new PopupWindow(contentview, com.dorvenor.sheep.common.utils.DensityUtil.getScreenWidth(this)*2/3, com.dorvenor.sheep.common.utils.DensityUtil.getScreenHeight(this)/3);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        //取消
        contentview.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //评价
        contentview.findViewById(R.id.evaluate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a market app present, it logs an event, toasts and opens this package's
                // market page in a new task; otherwise it only toasts. In both cases the popup
                // closes.
                if (TDevice.hasAnyMarketInstalled(MainActivity.this)) {
                    UmengUtils.onEvent(mContext, "evaluate");
                    ToastUtil.showTextToast("\u6b63\u5728\u524d\u5f80\u5e94\u7528\u5e02\u573a\uff0c\u8bf7\u7a0d\u7b49\uff01");
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    popupWindow.dismiss();
                } else {
                    ToastUtil.showTextToast("\u60a8\u624b\u673a\u4e0a\u6ca1\u6709\u5b89\u88c5\u5e94\u7528\u5e02\u573a\u54e6\uff01");
                    popupWindow.dismiss();
                }
            }
        });

        //反馈
        contentview.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Showing is posted onto the decor view so that the anchor window is attached before
        // showAtLocation; the activity window is dimmed to half opacity at the same moment.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.evaluate_bg));
                backgroundAlpha(0.5f);
                //在某个view控件上弹出
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window: 0.5 while the evaluate popup is up, 1.0
        // once it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    // endregion
    private int curTab ;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the two-press guard; super.onKeyDown is not called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 双击退出方法
     */
    private void exitBy2Click() {
        // isExit is static, so the armed state is shared by every instance. The first press arms
        // it and shows a toast. A second press within 2000 ms cancels the toast and exits the app
        // through the activity manager after 200 ms.
        if (!isExit) {
            isExit = true;
            ToastUtil.showTextToast(this, "\u522b\u6309\u5566,\u518d\u6309\u4e00\u6b21\u5c31\u8981\u9000\u51fa\u53bb\u4e86\uff01");
            // A new Timer is created on each arming press; its task resets the flag on the timer's
            // own thread after two seconds.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            ToastUtil.cancel();
            getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppContext.getActivityManager().exitApp(MainActivity.this);
                }
            }, 200);
        }
    }

    private boolean isRefreshInvestPage, isRefreshCityWalkPage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the tab 1 fragment, whatever the request code, before the code is
        // checked here.
        if (mTopListFragment != null) {
            mTopListFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 100 with data carries the chosen city. The city is saved in AppConfig, and
        // tab 0 is re-shown if it is current; curTab is 0 before any click. All other results go
        // to the tab 0 fragment instead.
        if (requestCode == 100 && data != null) {//修改城市
            CityBean citys = (CityBean) data.getSerializableExtra("cityinfo");
            AppConfig.setmCityPinyin(citys.getPinyin());
            AppConfig.setmmCityName(citys.getName());
            isRefreshCityWalkPage = true;
            isRefreshInvestPage = true;
            if (curTab == 0) {
                setTabSelection(0);
            }
        } else {
            if (mHomeInvestFragment != null) {
                mHomeInvestFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both receivers registered in onCreate.
        super.onDestroy();
        unregisterReceiver(recevier);
        unregisterReceiver(tohome);
    }

    class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the delegate's unread marker; nothing in this class hides it again.
            mViewDelegate.ivunready.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收到广播后切回首页
     */
    class toHomeRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches the display to tab 0 but leaves curTab unchanged.
            setTabSelection(0);
        }
    }
}
