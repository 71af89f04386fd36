/*
 * Shows one course: it reads the id from the intent, loads the course through courseDetail, and
 * fills the title, the enrollment count and a WebView with the HTML content. Each time the screen
 * resumes with a logged-in user, checkLike with type "2" fetches the collection state into
 * baseEntity and switches the collect icon. The collect button needs both mActivityShopResponse
 * and baseEntity; with them it runs checkLogin, which confirms the device session before adding or
 * removing the collection and updates baseEntity in place. finish then reports that state to the
 * caller.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.ActivityShopResponse;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.LikeInfo;
import com.pridavio.freetime.entitys.LikeInfos;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.ThirdShareUtils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.VideoDetailUI;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 视频课程（分类 49）详情：与课程详情同样由 courseDetail 加载，标题和报名人数之下用 WebView
 * 显示 content 中的视频与介绍。可收藏（类型 "2"）和分享。
 */
public class VideoDetailActivity extends BaseBackActivity<VideoDetailUI> {
    private TextView mTvTitle, tv_join;
    private WebView web;
    private int mId;
    /**
     * Holds the last successful checkLike result. Its check_data carries res (whether the course
     * is collected) and collection_id; add and remove update both in place, so the next tap and
     * finish see the current state.
     */
    private LikeInfo baseEntity;
    /**
     * Set only after a detail response with code 1. While it is null, sharing shows a "preparing"
     * toast and the collect button opens the login page.
     */
    private ActivityShopResponse mActivityShopResponse;
    private WeiXinShareUtil wx;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    CommonDialog mDialogs;//登录弹窗

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEventListener() {
        // The activity itself is passed as the click listener, so these title bar buttons arrive
        // in onClick below.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setRightIcon2Button(R.mipmap.shop_share_1, this);
        getBaseTitleBar().setRightIcon1Button(R.mipmap.shop_details, this);
    }

    @Override
    protected Class<VideoDetailUI> getDelegateClass() {
        return VideoDetailUI.class;
    }

    @Override
    protected void initData() {
        // 缺少 id 时读到 0，按已下线处理
        mId = getIntent().getIntExtra("id", 0);
        // Covers negative ids as well as a missing extra. finishAnimationActivity is followed by
        // return so no view lookup or request runs for an invalid id.
        if (mId <= 0) {
            ToastUtil.showTextToast("该课程已下线");
            finishAnimationActivity();
            return;
        }
        mTvTitle = mViewDelegate.get(R.id.tv_title);
        tv_join = mViewDelegate.get(R.id.tv_join);
        web = mViewDelegate.get(R.id.webview);
        // 视频播放需要 JavaScript 与 DOM 存储
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setLoadsImagesAutomatically(true);
        web.setWebChromeClient(new WebChromeClient());

        wx = new WeiXinShareUtil(this);

        // The loading view is hidden in onAfter, which receives both the result and any exception,
        // so it is cleared whether or not onSuccess ran.
        showLoadingView();
        AppContext.getApi().courseDetail(mId + "", new JsonCallback<ActivityShopResponse>(ActivityShopResponse.class) {
            @Override
            public void onSuccess(ActivityShopResponse activityShopResponse, Call call, Response response) {
                // Only code 1 counts as success. A null response or any other code shows the error
                // toast and leaves mActivityShopResponse null, which keeps share and collect
                // disabled.
                if (activityShopResponse == null || 1 != activityShopResponse.getCode()) {
                    ToastUtil.showTextToast("网络请求出错");
                } else {
                    mActivityShopResponse = activityShopResponse;
                    parseResponseData(activityShopResponse.getData().getCourse_data());
                }
            }

            @Override
            public void onAfter(@Nullable ActivityShopResponse activityShopResponse, @Nullable Exception e) {
                super.onAfter(activityShopResponse, e);
                hideLoadingView();
            }
        });
    }

    /**
     * 标题、报名人数（为 0 时保留布局文字），content 作为 HTML 载入 WebView。
     */
    private void parseResponseData(ActivityShopResponse.DataBean.CourseDataBean data) {
        mTvTitle.setText(data.getTitle() + "");
        // An admits value of 0 leaves the layout's own text. For example, 25 becomes "25人报名".
        if (data.getAdmits() != 0) {
            tv_join.setText(data.getAdmits() + "人报名");
        }
        if (!StringUtils.isEmpty(data.getContent())) {
            // data.getUrl() is the base URL, so relative links and media paths inside the content
            // resolve against the course page address.
            web.loadDataWithBaseURL(data.getUrl(), data.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login page re-queries the state and can
        // switch the icon to the collected one.
        if (SharePrefrenUtil.isLogin()) {
            AppContext.getApi().checkLike("2", mId + "", new JsonCallback(LikeInfo.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    LikeInfo info = (LikeInfo) o;
                    // 只保留成功的查询结果，收藏按钮与返回结果都依赖其 check_data
                    if (info.getCode() == 1) {
                        baseEntity = info;
                        // Only a true res changes the icon. A false res leaves whatever icon is
                        // already shown.
                        if (baseEntity.getCheck_data().isRes()) {
                            getBaseTitleBar().setRightIcon1ButtonImageResource(R.mipmap.shop_details2);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_back:
                finishAnimationActivity();
                break;
            //收藏
            case R.id.btn_img_right_1:
                // All three conditions must hold. A logged-in user who taps before the detail or
                // the collection check has loaded is also sent to the login page.
                if (SharePrefrenUtil.isLogin() && mActivityShopResponse != null && baseEntity != null) {
                    checkLogin();
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            //分享
            case R.id.btn_img_right_2:
                if (mActivityShopResponse != null && mActivityShopResponse.getData() != null) {
                    ActivityShopResponse.DataBean.CourseDataBean data = mActivityShopResponse.getData().getCourse_data();
                    ThirdShareUtils Tshare = new ThirdShareUtils(this);
                    // The tag is also shown wrapped in 「」 as the share description.
                    Tshare.setSendinfo(data.getTag());
                    Tshare.fenxiang(data.getTitle(), data.getImg(), data.getUrl(), "「" + data.getTag() + "」", data.getUrl(), wx);
                } else {
                    ToastUtil.showTextToast("正在准备数据，稍后再试试...");
                }
                break;
        }
    }

    /**
     * 先用 deviceCheck 确认登录仍有效，再按当前收藏状态添加或取消收藏。
     */
    public void checkLogin() {
        // Checks whether the session is still valid on this device before changing the collection.
        // A response code other than 1 does nothing at all.
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum result, Call call, Response response) {
                if (result.getCode() == 1) {
                    // Code 1 with data false means the login is no longer valid here. The stored
                    // login flag and user info are cleared before the re-login dialog opens.
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialogs();
                    } else if (!baseEntity.getCheck_data().isRes()) {
                        AppContext.getApi().addLikes("2", mId + "", new JsonCallback<LikeInfos>(LikeInfos.class) {
                            @Override
                            public void onSuccess(LikeInfos likeInfos, Call call, Response response) {
                                if (likeInfos.getCode() == 1) {
                                    getBaseTitleBar().setRightIcon1ButtonImageResource(R.mipmap.shop_details2);
                                    // Storing the new collection_id lets an immediate second tap
                                    // remove this entry without another checkLike.
                                    baseEntity.getCheck_data().setCollection_id(likeInfos.getCollection_id());
                                    baseEntity.getCheck_data().setRes(true);
                                } else {
                                    ToastUtil.showTextToast("收藏失败");
                                }
                            }
                        });
                    } else {
                        // 取消收藏按收藏 id 进行
                        AppContext.getApi().removeLikes("" + baseEntity.getCheck_data().getCollection_id(), new JsonCallback(LikeInfo.class) {
                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                LikeInfo baseEntitys = (LikeInfo) o;
                                if (baseEntitys.getCode() == 1) {
                                    getBaseTitleBar().setRightIcon1ButtonImageResource(R.mipmap.shop_details);
                                    // Only res is reset; the stale collection_id stays until the
                                    // next add replaces it.
                                    baseEntity.getCheck_data().setRes(false);
                                } else {
                                    ToastUtil.showTextToast("取消收藏失败");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 账号在其他设备登录时的重新登录弹窗
     */
    private void showdialogs() {
        // Uses the pop_evaluate layout. Its text and both button labels are overwritten below,
        // after the dialog has been built.
        mDialogs = new CommonDialog(this, R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                        // Dismisses the dialog first, then opens the login page.
                        startAnimationActivity(new Intent(VideoDetailActivity.this, NewLoginActivity.class));
                    }
                });
            }
        };
        TextView tv1 = (TextView) mDialogs.mRootView.findViewById(R.id.text1);
        tv1.setText("您的账号已在另外一个设备登录，需要重新登录");
        Button btn = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button btn1 = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        btn.setText("取消");
        btn1.setText("登录");
        // The width is two thirds of the screen, computed as multiply then divide, so 1080 px
        // gives 720. Outside taps are disabled so the user has to pick a button.
        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(this) * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    protected void onDestroy() {
        // 停止视频播放
        if (web != null) {
            // The WebView is null when initData returned early for a bad id, hence the check.
            web.destroy();
        }
        super.onDestroy();
    }

    /**
     * 收藏状态已知时返回 iscancel（不再收藏为 true），收藏页据此移除该项。
     */
    @Override
    public void finish() {
        // When the collection state never loaded (not logged in, or the check failed), no result
        // is set and the caller gets the default cancelled result.
        if (baseEntity != null) {
            Intent is = new Intent();
            // iscancel is the inverse of res. An entry removed here has res false, which sends
            // iscancel true.
            is.putExtra("iscancel", !baseEntity.getCheck_data().isRes());
            setResult(RESULT_OK, is);
        }
        super.finish();
    }
}
