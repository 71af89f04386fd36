/*
 * Shows one shop's detail page. initData picks the id, binds views and loads the shop through
 * getShop; parseResponseData fills the views only after a response with code 1. onResume queries
 * the favourite state into baseEntity, the like button goes through checkLogin, which re-checks
 * the session with deviceCheck before adding or removing, and finish reports the last known state
 * to the caller. While baseEntity or mShopDetail is null the like button leads to login and share
 * only shows a toast, and scroll fades the title bar in as the page moves.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.view.SystemBarTintManager;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.LikeInfo;
import com.pridavio.freetime.entitys.LikeInfos;
import com.pridavio.freetime.entitys.ShopDetail;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.ThirdShareUtils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.ShopDetailUI;
import com.pridavio.freetime.widget.BannerLayout;
import com.pridavio.freetime.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 小店详情：图片、店名、营业时间、地址、电话和介绍，可收藏（类型 "1"）和分享。
 * 列表与推送传 int 的 "id"，开屏广告与通知栏传 String 的 "shop_id"。
 */
public class ShopDetailActivity extends BaseBackActivity<ShopDetailUI> implements View.OnClickListener, MyScrollView.OnScrollChanged {
    private ImageView mIvBack;
    private ImageView mIvshare;
    private ImageView mIvLike;
    private BannerLayout mBannerLayout;
    private MyScrollView mScrollView;
    private View mRLTitleBar, mLLIntro;
    /**
     * Holds the banner height set in initData; scroll() divides by it, so it must be set before
     * any scroll callback.
     */
    private LinearLayout.LayoutParams mBannerParams;
    /**
     * One Drawable whose alpha scroll() changes and then sets as the title bar background.
     */
    private Drawable mBackgroud;
    private TextView mTvTitle, mTvAddress, tv_time, tv_phone, tv_content;
    /**
     * Shop id from the intent, reused by the favourite query and the add call.
     */
    private int mId;
    /**
     * Latest successful favourite query; the add and remove callbacks update its check_data so
     * later clicks and finish() see the current state.
     */
    private LikeInfo baseEntity;
    /**
     * Set only after a getShop response with code 1 and non-null data; share and favourite need
     * it.
     */
    private ShopDetail mShopDetail;
    //点击拨打电话时记录电话号码
    private String phone;

    CommonDialog mDialogs;//登录弹窗

    /**
     * Share helper passed on to ThirdShareUtils when sharing.
     */
    private WeiXinShareUtil wx;

    private Window window;//用于设置状态栏统一

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        // 与课程详情相同：透明状态栏，图片延伸到状态栏下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared and the layout flags let content
            // draw under a transparent status bar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older systems get a translucent status bar and a SystemBarTintManager tinted with
            // the transparent colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // "shop_id" (String) takes precedence over "id" (int); neither present reads as 0.
        mId = getIntent().getIntExtra("id", 0);
        String shopId = getIntent().getStringExtra("shop_id");
        if (!TextUtil.isEmpty(shopId)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric shop_id, so that
            // extra must hold digits.
            mId = Integer.parseInt(shopId);
        }
        // With no extras mId is 0, so the page shows a toast and closes before any view lookup or
        // request is made.
        if (mId <= 0) {
            ToastUtil.showTextToast("该小店已下线");
            finishAnimationActivity();
            return;
        }
        mIvBack = mViewDelegate.get(R.id.nback);
        mIvshare = mViewDelegate.get(R.id.nshare);
        mIvLike = mViewDelegate.get(R.id.nlike);

        mBannerLayout = mViewDelegate.get(R.id.banner);
        mRLTitleBar = mViewDelegate.get(R.id.rl_title_bar);
        mScrollView = mViewDelegate.get(R.id.scrollView);
        mTvTitle = mViewDelegate.get(R.id.tv_title);
        mTvAddress = mViewDelegate.get(R.id.tv_address);
        tv_time = mViewDelegate.get(R.id.tv_time);
        tv_phone = mViewDelegate.get(R.id.tv_phone);
        mLLIntro = mViewDelegate.get(R.id.ll_intro);
        tv_content = mViewDelegate.get(R.id.tv_content);

        // 图片高度为屏宽的 0.625，也是标题栏渐显的距离
        mBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(this) * 0.625));
        // With a 1080 px wide screen the banner is 675 px tall, and scroll() reaches full opacity
        // at 675 px.
        mBannerLayout.setLayoutParams(mBannerParams);
        mBackgroud = mContext.getResources().getDrawable(R.drawable.color_action_bar_bg);
        // These four ids are the only clicks handled in onClick.
        mViewDelegate.setOnClickListener(this, R.id.nback, R.id.nlike, R.id.nshare, R.id.tv_phone);
        mScrollView.setOnScrollChanged(this);

        wx = new WeiXinShareUtil(this);

        // The loading view shown here is hidden in onAfter below.
        showLoadingView();
        AppContext.getApi().getShop(mId + "", new JsonCallback<ShopDetail>(ShopDetail.class) {
            @Override
            public void onSuccess(ShopDetail shopDetail, Call call, Response response) {
                // Any other outcome only shows a toast: mShopDetail stays null, so share keeps
                // showing its wait message and the like button goes to login.
                if (shopDetail == null || 1 != shopDetail.getCode() || shopDetail.getData() == null) {
                    ToastUtil.showTextToast("网络请求出错");
                } else {
                    mShopDetail = shopDetail;
                    // Only the shop_data part of the response is shown.
                    parseResponseData(shopDetail.getData().getShop_data());
                }
            }

            @Override
            public void onAfter(@Nullable ShopDetail shopDetail, @Nullable Exception e) {
                super.onAfter(shopDetail, e);
                hideLoadingView();
            }
        });
    }

    @Override
    protected void bindEventListener() {

    }

    @Override
    protected boolean isShowTitleBar() {
        // No base title bar; the page's own rl_title_bar is faded by scroll().
        return false;
    }

    @Override
    protected Class<ShopDetailUI> getDelegateClass() {
        return ShopDetailUI.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录后每次回到页面都重新查询收藏状态
        if (SharePrefrenUtil.isLogin()) {
            // The raw JsonCallback hands back Object, hence the cast to LikeInfo below.
            AppContext.getApi().checkLike("1", mId + "", new JsonCallback(LikeInfo.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    LikeInfo info = (LikeInfo) o;
                    // 只保留成功的查询结果，收藏按钮与返回结果都依赖其 check_data
                    if (info.getCode() == 1) {
                        baseEntity = info;
                        // A false result leaves the icon as it is; only the liked icon is set
                        // here.
                        if (baseEntity.getCheck_data().isRes()) {
                            mIvLike.setImageResource(R.mipmap.shop_details2);
                        }
                    }
                }
            });
        }
    }

    /**
     * 滚动时标题栏随图片高度渐显，与课程详情相同。
     */
    @Override
    public void scroll(int top) {
        // At the very top the title bar gets the gradient resource and mBackgroud keeps its last
        // alpha.
        if (top == 0) {
            mRLTitleBar.setBackgroundResource(R.drawable.shape_item_gradient_down_bg);
        } else {
            int alpha;
            if (top < mBannerParams.height) {
                // Multiplying before dividing keeps precision: with a 675 px banner, top 270 gives
                // 270*255/675 = 102.
                alpha = top * 255 / mBannerParams.height;
                // A negative top gives a negative alpha, which is skipped, so the drawable keeps
                // its previous alpha.
                if (alpha >= 0) {
                    mBackgroud.setAlpha(alpha);
                }
            } else {
                alpha = 255;
                mBackgroud.setAlpha(alpha);
            }
            mRLTitleBar.setBackgroundDrawable(mBackgroud);

            // Only a fully opaque bar switches the back and share icons to their selected state
            // and asks for a light status bar; anything less restores the flags set in onCreate.
            if (255 == alpha) {
                mIvBack.setSelected(true);
                mIvshare.setSelected(true);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                mIvBack.setSelected(false);
                mIvshare.setSelected(false);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 填充页面，空的营业时间、地址、电话和介绍不显示。
     */
    private void parseResponseData(ShopDetail.DataBean.ShopDataBean data) {
        // The banner gets a one-item list only when an image exists; otherwise it is left
        // untouched.
        if (!TextUtil.isEmpty(data.getImg())) {
            List<String> urls = new ArrayList<>();
            urls.add(data.getImg());
            mBannerLayout.setViewUrls(urls);
        }
        // Appending "" turns a null name into the text "null" instead of throwing.
        mTvTitle.setText(data.getName() + "");
        if (!TextUtil.isEmpty(data.getShop_time())) {
            tv_time.setText(data.getShop_time());
        } else {
            tv_time.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(data.getAddress())) {
            mTvAddress.setText(data.getAddress());
        } else {
            mTvAddress.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(data.getTel())) {
            // The number is only stored for the dial intent; the row is hidden when there is none.
            phone = data.getTel();
        } else {
            tv_phone.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(data.getBusiness_introduction())) {
            tv_content.setText(data.getBusiness_introduction());
        } else {
            // Hides the whole intro block, not just the text view.
            mLLIntro.setVisibility(View.GONE);
        }
    }

    /**
     * 未登录进入登录界面
     */
    private void toLogin() {
        Intent i = new Intent();
        i.setClass(mContext, NewLoginActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nback:
                finishAnimationActivity();
                break;

            //收藏
            case R.id.nlike:
                // 收藏状态未返回前 baseEntity 为空，此时也去登录
                if (SharePrefrenUtil.isLogin() && mShopDetail != null && baseEntity != null) {
                    checkLogin();
                } else {
                    toLogin();
                }
                break;

            //分享
            case R.id.nshare:
                // Share requires loaded data with a non-empty url; until then the user only gets a
                // wait message.
                if (mShopDetail != null && !TextUtil.isEmpty(mShopDetail.getData().getShop_data().getUrl())) {
                    ShopDetail.DataBean.ShopDataBean data = mShopDetail.getData().getShop_data();
                    new ThirdShareUtils(this).newFenxiang(data.getName(), data.getImg(), data.getUrl(), "", data.getUrl(), wx, data);
                } else {
                    ToastUtil.showTextToast("正在准备数据，稍后再试试...");
                }
                break;

            //调起拨号
            case R.id.tv_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intents = new Intent(Intent.ACTION_DIAL);
                intents.setData(Uri.parse("tel:" + phone));
                startActivity(intents);
                break;
        }
    }

    /**
     * 先用 deviceCheck 确认登录仍有效，再按当前收藏状态添加或取消收藏。
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum result, Call call, Response response) {
                // When deviceCheck does not return code 1 nothing happens, with no toast.
                if (result.getCode() == 1) {
                    // False data means the session is no longer valid: the local login flag and
                    // stored user info are cleared before the re-login dialog appears.
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialogs();
                    } else if (!baseEntity.getCheck_data().isRes()) {
                        AppContext.getApi().addLikes("1", mId + "", new JsonCallback<LikeInfos>(LikeInfos.class) {
                            @Override
                            public void onSuccess(LikeInfos likeInfos, Call call, Response response) {
                                if (likeInfos.getCode() == 1) {
                                    mIvLike.setImageResource(R.mipmap.shop_details2);
                                    // Storing the new collection id lets a later removal run
                                    // without another query.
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
                                    // Only the icon and the res flag change; the old collection id
                                    // stays until the next add replaces it.
                                    mIvLike.setImageResource(R.mipmap.shoplike_3);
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
        mDialogs = new CommonDialog(this, R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button, relabelled 取消 below, only closes the dialog.
                        mDialogs.dismiss();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right button, relabelled 登录, closes the dialog and opens the login
                        // page.
                        mDialogs.dismiss();
                        startAnimationActivity(new Intent(ShopDetailActivity.this, NewLoginActivity.class));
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
        // Width is two thirds of the screen, 720 px on a 1080 px screen; touches outside the
        // dialog are ignored.
        mDialogs.setWidthAndHeight(com.pridavio.freetime.util.DensityUtil.getScreenWidth(this) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * 收藏状态已知时返回 iscancel（不再收藏为 true），收藏页据此移除该项。
     */
    @Override
    public void finish() {
        // Without a known favourite state no result is set, so the caller receives
        // RESULT_CANCELED.
        if (baseEntity != null) {
            Intent is = new Intent();
            // Example: the user removed the favourite, res is false, and iscancel is true.
            is.putExtra("iscancel", !baseEntity.getCheck_data().isRes());
            setResult(RESULT_OK, is);
        }
        super.finish();
    }
}
