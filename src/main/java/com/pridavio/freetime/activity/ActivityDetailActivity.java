/*
 * Shows the detail page of one activity, looked up by the integer "id" extra of the starting
 * intent. initData binds the views and requests the course detail; parseResponseData then fills
 * the banner, prices, time text, ticket rows and a body built from the course content, which is
 * read twice: once to collect image addresses and once to build views. The title bar fades in as
 * the page scrolls past the banner height. The like state is loaded in onResume into baseEntity.
 * Like and buy taps set the type field and run checkLogin, whose device-check callback reads type
 * to choose the action. finish reports the final like state back to the caller.
 */
package com.pridavio.freetime.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.imagepicker.view.SystemBarTintManager;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.imageloder.ImageLoaderUtil;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.okhttputils.callback.StringCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.ActivityShopResponse;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.LikeInfo;
import com.pridavio.freetime.entitys.LikeInfos;
import com.pridavio.freetime.entitys.TicketsBean;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.ThirdShareUtils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.ActivityDetailActivityUI;
import com.pridavio.freetime.widget.BannerLayout;
import com.pridavio.freetime.widget.MyScrollView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles its own clicks and scroll changes. Views come from mViewDelegate, which the base class
 * builds from the class returned by getDelegateClass.
 */
public class ActivityDetailActivity extends BaseBackActivity<ActivityDetailActivityUI> implements View.OnClickListener, MyScrollView.OnScrollChanged {
    private ImageView mIvBack;
    private ImageView mIvshare;
    private BannerLayout mBannerLayout;
    private LinearLayout mLLContent, mLLTicket;
    private MyScrollView mScrollView;
    private View mRLTitleBar, mRLBuyGroup;
    /**
     * Layout params of the banner; their height is also the scroll distance over which the title
     * bar becomes fully opaque.
     */
    private LinearLayout.LayoutParams mBannerParams;
    /**
     * One drawable instance shared by every scroll event; setAlpha changes it in place and it is
     * then reapplied to the title bar.
     */
    private Drawable mBackgroud;
    private TextView mTvTitle, mTvPrice, mTvAddress;
    /**
     * Course id from the intent, sent as a string in the detail, like-check and add-like requests.
     */
    private int mId;
    private RecyclerView mRvWantGo;
    private ImageView mIvLike;
    /**
     * Null until a like check answers with code 1; the like toggle then updates its check data in
     * place, so it always holds the current collection id and liked flag.
     */
    private LikeInfo baseEntity;
    private TicketsBean mTicketsBean;//用户需要购买的票信息
    private ActivityShopResponse mActivityShopResponse;

    private String shortUrl = "";//分享的短地址
    private TextView tv_vipprice;
    /**
     * Checkbox of each ticket row, in the same order as the ticket list, so an index here is also
     * a ticket index.
     */
    private List<CheckBox> mCheckBoxes = new ArrayList<>();

    CommonDialog mDialogs;//登录弹窗
    TextView tv_time, tv_phone, tv_join, tv_discount;



    private WeiXinShareUtil wx;


    private Window window;//用于设置状态栏统一

    /**
     * Only sets up the status bar; views and data are handled in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        // From API 21 the layout runs under a transparent, system-drawn status bar; older versions
        // fall back to a translucent status bar with a transparent tint from SystemBarTintManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上清除半透明标志，由系统绘制透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // getIntExtra returns 0 when the extra is missing, so a missing id also takes the branch
        // below.
        mId = getIntent().getIntExtra("id", 0);
        if (mId <= 0) {
            ToastUtil.showTextToast("该活动已下线");
            finishAnimationActivity();
        }
        mIvBack = mViewDelegate.get(R.id.nback);
        mIvshare = mViewDelegate.get(R.id.nshare);
        mIvLike = mViewDelegate.get(R.id.nlike);

        mBannerLayout = mViewDelegate.get(R.id.banner);
        mLLContent = mViewDelegate.get(R.id.ll_line_content);
        mLLTicket = mViewDelegate.get(R.id.ll_ticket);
        mRLTitleBar = mViewDelegate.get(R.id.rl_title_bar);
        mScrollView = mViewDelegate.get(R.id.scrollView);
        mTvTitle = mViewDelegate.get(R.id.tv_title);
        mTvPrice = mViewDelegate.get(R.id.tv_price);
        mRvWantGo = mViewDelegate.get(R.id.recyclerView);
        tv_vipprice = mViewDelegate.get(R.id.tv_vipprice);
        mTvAddress = mViewDelegate.get(R.id.tv_address);
        mRLBuyGroup = mViewDelegate.get(R.id.rl_buy_group);

        tv_time = mViewDelegate.get(R.id.tv_time);
        tv_phone = mViewDelegate.get(R.id.tv_phone);
        tv_join = mViewDelegate.get(R.id.tv_join);
        tv_discount = mViewDelegate.get(R.id.tv_discount);

        // The banner is 0.625 of the screen width tall, e.g. 1080 px wide gives 675 px; scroll
        // uses this same height for the title bar fade.
        mBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(this) * 0.625));
        mBannerLayout.setLayoutParams(mBannerParams);
        mBackgroud = mContext.getResources().getDrawable(R.drawable.color_action_bar_bg);
        // A single listener serves the buy, back, like, share, address and phone views; onClick
        // tells them apart by id.
        mViewDelegate.setOnClickListener(this, R.id.rl_buy, R.id.nback, R.id.nlike, R.id.nshare, R.id.tv_address, R.id.tv_phone);
        mScrollView.setOnScrollChanged(this);

        wx = new WeiXinShareUtil(this);

        // The loading view stays until onAfter hides it, whether the request succeeded or not.
        showLoadingView();
        AppContext.getApi().courseDetail(mId + "", new JsonCallback<ActivityShopResponse>(ActivityShopResponse.class) {
            @Override
            public void onSuccess(ActivityShopResponse activityShopResponse, Call call, Response response) {
                // The response is stored before its code is checked, so the field can hold an
                // answer whose code is not 1.
                mActivityShopResponse = activityShopResponse;
                // Code 1 is success; any other code, or no parsed body, only shows an error toast
                // and leaves the page unfilled.
                if (mActivityShopResponse == null || 1 != mActivityShopResponse.getCode()) {
                    ToastUtil.showTextToast("网络请求出错");
                } else {
                    parseResponseData(mActivityShopResponse.getData());
                }
            }

            @Override
            public void onAfter(@Nullable ActivityShopResponse activityShopResponse, @Nullable Exception e) {
                super.onAfter(activityShopResponse, e);
                getUiHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            hideLoadingView();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void bindEventListener() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected Class<ActivityDetailActivityUI> getDelegateClass() {
        return ActivityDetailActivityUI.class;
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
    protected void onResume() {
        super.onResume();
        // The like state is only fetched when logged in, and it is refetched on every resume so it
        // is current after returning from login. Until a successful answer arrives, baseEntity
        // stays null and the like button routes to login.
        if (SharePrefrenUtil.isLogin()) {
            // Runs again on each resume while logged in, so the like icon also reflects changes
            // made on other screens.
            AppContext.getApi().checkLike("2", mId + "", new JsonCallback(LikeInfo.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    LikeInfo info = (LikeInfo) o;
                    // Kept only with its check data, which the like button and finish read.
                    if (info.getCode() == 1) {
                        baseEntity = info;
                        // Only switches the icon to the liked image; a not-liked answer leaves the
                        // icon as it was.
                        if (baseEntity.getCheck_data().isRes()) {
                            mIvLike.setImageResource(R.mipmap.shop_details2);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void scroll(int top) {
        if (top == 0) {
            mRLTitleBar.setBackgroundResource(R.drawable.shape_item_gradient_down_bg);
        } else {
            // Alpha is reset first so that a negative computed alpha below leaves the background
            // fully transparent.
            mBackgroud.setAlpha(0);
            mRLTitleBar.setBackgroundDrawable(mBackgroud);
            int alpha;
            if (top < mBannerParams.height) {
                // Linear fade across the banner height, e.g. height 675 and top 300 give
                // 300*255/675 = 113.
                alpha = top * 255 / mBannerParams.height;
                // A negative offset, as during overscroll, gives a negative alpha, which is
                // skipped.
                if (alpha >= 0) {
                    mBackgroud.setAlpha(alpha);
                }
            } else {
                // Once the offset reaches the banner height the bar stays fully opaque.
                alpha = 255;
                mBackgroud.setAlpha(alpha);
            }
            mRLTitleBar.setBackgroundDrawable(mBackgroud);

            // Only a fully opaque bar selects the back and share icons and asks for dark status
            // bar icons with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; any partial alpha restores the plain
            // fullscreen flags.
            if (255 == alpha) {
                mIvBack.setSelected(true);
                mIvshare.setSelected(true);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                mIvBack.setSelected(false);
                mIvshare.setSelected(false);
                mIvLike.setSelected(false);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Expects data and its course data to be non-null; each block below fills or hides one section
     * of the page.
     */
    private void parseResponseData(final ActivityShopResponse.DataBean data) {
        // 设置banner
        if (data.getCourse_data().getImgs() != null && data.getCourse_data().getImgs().size() > 0) {
            addBanner(data.getCourse_data().getImgs());
        }
        mTvTitle.setText(data.getCourse_data().getTitle() + "");
        if (data.getCourse_data().getTickets() != null && data.getCourse_data().getTickets().size() > 0) {
            // The first ticket's prices are shown by default, matching initTickets, which
            // preselects row 0.
            tv_vipprice.setText("¥" + data.getCourse_data().getTickets().get(0).getPrice() + "");
            mTvPrice.setText("¥" + data.getCourse_data().getTickets().get(0).getOrigin_price() + "");
            // The discount label is only made visible, never hidden here; a discount of exactly
            // 1.0 leaves it as the layout has it.
            if(1.0!=data.getCourse_data().getTickets().get(0).getDiscount()){
                tv_discount.setVisibility(View.VISIBLE);
            }
        }
        mTvAddress.setText(data.getCourse_data().getAddress() + "");

        // Only the first time slot is shown. getDate() is used without a null check, so date data
        // must be present.
        if (data.getCourse_data().getDate().getTime_list() != null && data.getCourse_data().getDate().getTime_list().size() > 0) {

            ActivityShopResponse.DataBean.CourseDataBean  item = data.getCourse_data();
            // Dates come in as yyyy-MM-dd. A date in the current year is printed as month and day
            // only; any other year also prints the year.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter1 = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            // The current year is read from the device clock, so the year choice follows the
            // device date.
            int year = calendar.get(Calendar.YEAR);
            try {
                Date date = formatter.parse(item.getDate().getTime_list().get(0).getStart_date());
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(date);
                int startYear = startCalendar.get(Calendar.YEAR);

                Date date1 = formatter.parse(item.getDate().getTime_list().get(0).getEnd_date());
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(date1);
                int endYear = endCalendar.get(Calendar.YEAR);

                String starDate;
                String enddate;
                if (startYear == year) {
                    starDate = formatter1.format(date);
                } else {
                    starDate = formatter2.format(date);
                }
                if (endYear == year) {
                    enddate = formatter1.format(date1);
                } else {
                    enddate = formatter2.format(date1);
                }
                // Parsing and formatting again with HH:mm brings times to two-digit hours, e.g.
                // "9:05" becomes "09:05".
                String starTime = timeFormat.format(timeFormat.parse(item.getDate().getTime_list().get(0).getStart_time()));
                String endTime = timeFormat.format(timeFormat.parse(item.getDate().getTime_list().get(0).getEnd_time()));
                // time_type picks the text layout: 0 prints one date with a time range; 1 prints a
                // date range marked as daily; 2 joins the start date and time to the end date and
                // time; 3 adds the weekdays from weekedays; any other value lists both dates with
                // the same time range.
                switch (item.getDate().getTime_type()) {
                    case 0://固定日期
                        tv_time.setText(starDate + " " + starTime + "-" + endTime);
                        break;
                    case 1://日期范围内每天
                        tv_time.setText(starDate + "~" + enddate + " 每天 " + starTime + "-" + endTime);
                        break;
                    case 2://非固定时间
                        tv_time.setText(starDate +starTime + "~" + enddate +endTime);
                        break;
                    case 3://非固定日期每周时间
                        tv_time.setText(starDate + "~" + enddate + " " + weekedays(item.getDate().getTime_list().get(0).getWeekdays()) + starTime + "-" + endTime);
                        break;
                    default:
                        // Both dates get the same start and end time, joined by the Chinese list
                        // mark.
                        tv_time.setText(starDate + starTime + "-" + endTime+"、"+enddate +starTime + "-" + endTime);
                        break;
                }
            } catch (Exception e) {

            }
        } else {
            // With no time slots the time row is hidden completely.
            tv_time.setVisibility(View.GONE);
        }


        // With no tickets both the ticket list and the buy bar are hidden, so the buy action
        // cannot be reached without a ticket.
        if (mActivityShopResponse.getData().getCourse_data().getTickets() != null && mActivityShopResponse.getData().getCourse_data().getTickets().size() > 0) {
            initTickets(mActivityShopResponse.getData().getCourse_data().getTickets());
        } else {
            mLLTicket.setVisibility(View.GONE);
            mRLBuyGroup.setVisibility(View.GONE);
        }
        if (data.getCourse_data().getContent() != null && !StringUtils.isEmpty(data.getCourse_data().getContent())) {
            // Adds the body views into mLLContent in content order.
            addDetailFromXML(data.getCourse_data().getContent());
        }
        // The number is kept for the dial action; with no number the phone row is hidden, so
        // dialling is only offered when phone is set.
        if (!TextUtil.isEmpty(data.getCourse_data().phone)) {
            phone = data.getCourse_data().phone;
        } else {
            tv_phone.setVisibility(View.GONE);
        }
        // A count of zero leaves tv_join with its layout text.
        if (data.getCourse_data().getAdmits() != 0) {
            tv_join.setText(data.getCourse_data().getAdmits() + "人报名");
        }

    }

    /**
     * Image addresses from the content, in document order; rebuilt by getUrls and read by the
     * image click handler to fill the image viewer.
     */
    List<String> uu;

    /**
     * 初始化票种
     *
     * @param tickets 票列表
     */
    private void initTickets(final List<TicketsBean> tickets) {
        // Adds one inflated row per ticket; the row index stored as its tag tells clearAllChecked
        // which ticket was chosen.
        for (int i = 0; i < tickets.size(); i++) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.item_ticket, null);
            ((TextView) contentView.findViewById(R.id.tv_ticket_name)).setText(tickets.get(i).name + "");
            ((TextView) contentView.findViewById(R.id.tv_ticket_price)).setText(tickets.get(i).origin_price + "");
            final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cb_sel);
            LinearLayout llchek = (LinearLayout) contentView.findViewById(R.id.ll_layout);
            llchek.setTag(i);
            final LinearLayout llchek1 = llchek;
            llchek.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {

                    // The tag holds the boxed loop index, so the cast restores the ticket
                    // position.
                    clearAllChecked((Integer) llchek1.getTag());
                }
            });
            // Row 0 starts checked and its ticket becomes the purchase choice, so a buy tap always
            // has a ticket whenever tickets exist.
            if (i == 0) {
                checkBox.performClick();
                mTicketsBean = tickets.get(0);
            }
            // Adding in loop order keeps mCheckBoxes aligned with the ticket list.
            mCheckBoxes.add(checkBox);
            mLLTicket.addView(contentView);
        }
    }

    /**
     * 更新选中的票种
     *
     * @param index 选中位置
     */
    private void clearAllChecked(int index) {
        // Works like a radio group: only the box at index stays checked. E.g. with three tickets
        // and index 1, boxes 0 and 2 are cleared, box 1 is checked and both prices come from
        // ticket 1.
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            if (index == i) {
                mCheckBoxes.get(i).setChecked(true);
                // The chosen ticket is read from the stored response, so index must be a valid
                // position in that ticket list.
                mTicketsBean = mActivityShopResponse.getData().getCourse_data().getTickets().get(index);
                mTvPrice.setText("¥" + mTicketsBean.getOrigin_price());
                tv_vipprice.setText("¥"+mTicketsBean.getPrice());
                mTvPrice.setText("¥" + mTicketsBean.getOrigin_price());
            } else {
                mCheckBoxes.get(i).setChecked(false);
            }
        }
    }

    /**
     * 初始化Banner
     */
    private void addBanner(List<String> imgs) {
        // Builds a new list without empty strings and hands it to the banner.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            if (!imgs.get(i).equals("")) {
                urls.add(imgs.get(i));
            }

        }
        mBannerLayout.setViewUrls(urls);
    }

    /**
     * 删除收藏
     */
    private void deleteLike(String info) {
        // Sends the given id with "1"; on code 1 the icon switches to the not-liked image,
        // otherwise an error toast appears.
        AppContext.getApi().deletLike(info, "1", new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity info = (BaseEntity) o;
                if (info.getCode() == 1) {
                    mIvLike.setImageResource(R.mipmap.shoplike_3);
                } else {
                    ToastUtil.showTextToast("操作失败");
                }
            }
        });
    }


    /**
     * 添加收藏
     */
    public void addLike(String ids) {
        // Same request shape as deleteLike through the add endpoint; on code 1 the icon switches
        // to the liked image.
        AppContext.getApi().addLike(ids, "1", new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity info = (BaseEntity) o;
                if (info.getCode() == 1) {
                    mIvLike.setImageResource(R.mipmap.shoplike_2);
                } else {
                    ToastUtil.showTextToast("操作失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Like and buy go through checkLogin after setting type; share and map need the loaded
        // detail; dial uses the stored phone.
        switch (v.getId()) {
            /**
             * 去购票
             *
             */
            case R.id.rl_buy:
                // When logged in, buying waits for the device check; the actual purchase screen
                // opens from that callback.
                if (SharePrefrenUtil.isLogin()) {
                    type = 2;
                    checkLogin();
                } else {
                    startAnimationActivity(new Intent(this, NewLoginActivity.class));
                }
                break;

            case R.id.nback:
                finishAnimationActivity();
                break;

            /**
             * 收藏
             *
             */
            case R.id.nlike:
                // Needs login, the loaded detail and a known like state; if the like check has not
                // answered yet the tap opens login even for a logged-in user.
                if (SharePrefrenUtil.isLogin() && mActivityShopResponse != null && mActivityShopResponse.getData() != null && baseEntity != null) {
                    type = 1;
                    checkLogin();
                } else {
                    toLogin();
                }

                break;

            /**
             * 分享
             */
            case R.id.nshare:
                // Share needs the loaded detail; the tag is passed both bare and wrapped in corner
                // brackets, and the course url is passed twice, together with the wx helper.
                if (mActivityShopResponse != null && mActivityShopResponse.getData() != null) {
                    ThirdShareUtils Tshare = new ThirdShareUtils(this);
                    Tshare.setSendinfo(mActivityShopResponse.getData().getCourse_data().getTag());
                    Tshare.fenxiang(mActivityShopResponse.getData().getCourse_data().getTitle(), mActivityShopResponse.getData().getCourse_data().getImg(), mActivityShopResponse.getData().getCourse_data().getUrl(), "「" + mActivityShopResponse.getData().getCourse_data().getTag() + "」", mActivityShopResponse.getData().getCourse_data().getUrl(), wx);
                } else {
                    ToastUtil.showTextToast("正在准备数据，稍后再试试...");
                }
                break;

            //调起地图
            case R.id.tv_address:
                // Passes the city, address and position of the course to MapActivity; before the
                // detail loads the tap does nothing.
                if (mActivityShopResponse != null && mActivityShopResponse.getData() != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, MapActivity.class);//city address
                    intent.putExtra("city", mActivityShopResponse.getData().getCourse_data().getCity());
                    intent.putExtra("address", mActivityShopResponse.getData().getCourse_data().getAddress());
                    intent.putExtra("wj", mActivityShopResponse.getData().getCourse_data().getPosition());
                    startAnimationActivity(intent);
                }
                break;

            //调起拨号
            case R.id.tv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intents = new Intent(Intent.ACTION_DIAL);
                intents.setData(Uri.parse("tel:" + phone));
                startActivity(intents);
                break;
        }
    }

    /**
     * Must be set before checkLogin is called, because the device-check callback reads it when the
     * answer arrives; 0 matches no case and does nothing.
     */
    private int type;//选中点击按钮不同状态的标示0 初始 1 收藏 2  购买

    /**
     * A data value of false from the device check clears the stored login and user info and shows
     * the re-login dialog; true runs the action chosen by type.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum o, Call call, Response response) {
                LaunchNum result = (LaunchNum) o;
                if (result.getCode() == 1) {
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialogs();
                    } else {
                        switch (type) {
                            case 1:
                                // Toggles the like: when not liked it adds one and stores the
                                // returned collection id and liked flag, so the next tap removes
                                // it by that id; when liked it removes by the stored id and clears
                                // the flag.
                                if (!baseEntity.getCheck_data().isRes()) {
                                    AppContext.getApi().addLikes("2", mId + "", new JsonCallback<LikeInfos>(LikeInfos.class) {
                                        @Override
                                        public void onSuccess(LikeInfos likeInfos, Call call, Response response) {
                                            if (likeInfos.getCode() == 1) {
                                                mIvLike.setImageResource(R.mipmap.shop_details2);
                                                baseEntity.getCheck_data().setCollection_id(likeInfos.getCollection_id());
                                                baseEntity.getCheck_data().setRes(true);
                                            } else {
                                                ToastUtil.showTextToast("收藏失败");
                                            }

                                        }
                                    });
                                } else {
                                    AppContext.getApi().removeLikes("" + baseEntity.getCheck_data().getCollection_id(), new JsonCallback(LikeInfo.class) {
                                        @Override
                                        public void onSuccess(Object o, Call call, Response response) {
                                            LikeInfo baseEntitys = (LikeInfo) o;
                                            if (baseEntitys.getCode() == 1) {
                                                mIvLike.setImageResource(R.mipmap.shoplike_1);
                                                baseEntity.getCheck_data().setRes(false);
                                            } else {
                                                ToastUtil.showTextToast("取消收藏失败");
                                            }
                                        }
                                    });

                                }
                                break;
                            case 2://活动购买入口
                                // Opens payment only with loaded detail and a chosen ticket. The
                                // ticket object, title, its id as a string, the first slot's end
                                // date and the cover image go along; isOpen is passed as 4.
                                if (mActivityShopResponse != null && mTicketsBean != null) {
                                    Intent i = new Intent(ActivityDetailActivity.this, PayActivity.class);
                                    i.putExtra("info", mTicketsBean);
                                    i.putExtra("title", mActivityShopResponse.getData().getCourse_data().getTitle());
                                    i.putExtra("isOpen", 4);
                                    i.putExtra("id", mTicketsBean.getId() + "");
                                    // The end date of the first time slot is passed on as the
                                    // ticket time; a course without time slots passes none.
                                    List<ActivityShopResponse.DataBean.CourseDataBean.DateBean.TimeListBean> times = mActivityShopResponse.getData().getCourse_data().getDate().getTime_list();
                                    i.putExtra("time", times != null && times.size() > 0 ? times.get(0).getEnd_date() : null);
                                    i.putExtra("image", mActivityShopResponse.getData().getCourse_data().getImg());
                                    startAnimationActivity(i);
                                }
                                break;
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    private void showdialogs() {

        // Reuses the pop_evaluate layout: its feedback button becomes cancel and only dismisses;
        // its evaluate button becomes login, dismisses and opens the login screen.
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
                        startAnimationActivity(new Intent(ActivityDetailActivity.this, NewLoginActivity.class));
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
        // The dialog is two thirds of the screen width, e.g. 720 px on a 1080 px screen, and does
        // not close on outside taps.
        mDialogs.setWidthAndHeight(com.pridavio.freetime.util.DensityUtil.getScreenWidth(this) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();

    }

    private void getShortUrl() {
        // Needs the loaded detail. Reads url_short from the first entry of the "urls" array; any
        // parsing failure leaves shortUrl at its previous value.
        AppContext.getApi().getShortUrl(mActivityShopResponse.getData().getCourse_data().getUrl(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, okhttp3.Response response) {
                JSONObject js = null;
                try {
                    js = ((JSONObject) new JSONObject(s).getJSONArray("urls").get(0));
                    shortUrl = js.getString("url_short");
                } catch (Exception e) {

                }
            }
        });
    }


    private void addDetailFromXML(String content) {
        // The content is parsed twice from separate streams, since each pass consumes its stream:
        // first to collect image addresses into uu, then to build the views. Collecting first
        // means the list is complete before any image can be tapped.
        ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
        getUrls(bais);
        ByteArrayInputStream baisa = new ByteArrayInputStream(content.getBytes());
        readXML(baisa, mLLContent);

    }

    /**
     * 收集内容中所有图片的地址
     */
    public void getUrls(InputStream inStream) {
        // Pull-parses the content and stores each img src in document order.
        XmlPullParser parser = Xml.newPullParser();    //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(inStream, "UTF-8");           //设置输入流 并指明编码方式

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // A new list is created at document start, so each call replaces the
                        // previous addresses instead of adding to them.
                        uu = new ArrayList<>();

                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("img")) {
                            uu.add(parser.getAttributeValue(null, "src").toString());
                            eventType = parser.next();
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Any parse error is printed and stops collection; addresses found before it stay in
            // uu.
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析XML内容并生成详情视图
     */
    public void readXML(InputStream inStream, LinearLayout article_new_content) {
        // Turns the content into views: h2 becomes a heading, img an image, every reported TEXT
        // event a paragraph, and strong marks the next paragraph as emphasised. params is reused
        // and cleared for each element.
        XmlPullParser parser = Xml.newPullParser();    //由android.util.Xml创建一个XmlPullParser实例
        HashMap<String, String> params = new HashMap<>();

        String startTag = "";

        try {
            parser.setInput(inStream, "UTF-8");           //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {


                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        startTag = parser.getName();


                        // Clearing here stops attributes of an earlier element from reaching the
                        // view built for this one.
                        params.clear();

                        // A p start tag adds no view itself; its text arrives as a TEXT event and
                        // becomes a paragraph there.
                        if (startTag.equalsIgnoreCase("p")) {
                        } else if (startTag.equalsIgnoreCase("h2")) {
                            params.put("tag", "h2");
                            // nextText reads up to the h2 end tag, so the heading text is not also
                            // reported as a TEXT event; a heading holding nested tags makes it
                            // throw, which ends the whole parse in the outer catch.
                            params.put("txt", parser.nextText());
                            View view = getLayoutItem(params, mContext);
                            article_new_content.addView(view);

                        } else if (startTag.equalsIgnoreCase("img")) {
                            params.put("tag", "img");
                            // Attributes absent from the tag are stored as null; getLayoutItem
                            // treats a null height as a request to measure the image.
                            params.put("src", parser.getAttributeValue(null, "src"));
                            params.put("height", parser.getAttributeValue(null, "height"));
                            params.put("width", parser.getAttributeValue(null, "width"));
                            View view = getLayoutItem(params, mContext);
                                article_new_content.addView(view);

                        } else if (startTag.equalsIgnoreCase("strong")) {
                            // Only sets a flag; the styling is applied to the next text event.
                            p_tag = "strong";
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        params.clear();
                        params.put("tag", "p");
                        // The flag is consumed by the first text after strong, so only that one
                        // paragraph is emphasised.
                        if (!"".equals(p_tag)) {
                            params.put("strong", "true");
                            p_tag = "";
                        }
                        // A failure building one paragraph is printed and skipped without stopping
                        // the parse.
                        try {
                            params.put("txt", parser.getText());
                            View view = getLayoutItem(params, mContext);
                                article_new_content.addView(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                eventType = parser.next();
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty means plain text; "strong" means the next paragraph gets emphasised styling. Shared
     * between readXML events.
     */
    String p_tag = "";


    /**
     * 获取item布局
     */
    public View getLayoutItem(HashMap<String, String> params, final Context mcContext) {
        String tag = params.get("tag");

        View view;
        if (tag.startsWith("p")) {
            view = new TextView(mcContext);
            String text = params.get("txt");
            ((TextView) view).setText(text);

            // Emphasised paragraphs use a darker colour and 8 dp vertical padding, plain ones a
            // lighter colour and 7 dp. setTextSize with unit 0 means pixels, matching
            // getDimension, which returns pixels.
            if (params.get("strong") != null) {
                ((TextView) view).setTextColor(Color.parseColor("#474747"));
                ((TextView) view).setTextSize(0, mcContext.getResources().getDimension(R.dimen.text_size_16));
                ((TextView) view).setPadding(0, DensityUtil.dip2px(mContext, 8), 0, DensityUtil.dip2px(mContext, 8));
                ((TextView) view).setLineSpacing(DensityUtil.dip2px(mContext, 4), 1f);
            } else {

                ((TextView) view).setLineSpacing(DensityUtil.dip2px(mContext, 4), 1f);
                ((TextView) view).setPadding(0, DensityUtil.dip2px(mContext, 7), 0, DensityUtil.dip2px(mContext, 7));
                ((TextView) view).setTextColor(Color.parseColor("#676767"));
                ((TextView) view).setTextSize(0, mcContext.getResources().getDimension(R.dimen.text_size_16));
                ((TextView) view).setLineSpacing(DensityUtil.dip2px(mContext, 4), 1f);
            }

        } else if (tag.startsWith("h2")) {
            // Headings get 15 dp vertical padding and the darkest text colour of the three kinds.
            view = new TextView(mcContext);
            ((TextView) view).setPadding(0, DensityUtil.dip2px(mContext, 15), 0, DensityUtil.dip2px(mContext, 15));
            String text = params.get("txt");
            ((TextView) view).setLineSpacing(DensityUtil.dip2px(mContext, 4), 1f);
            ((TextView) view).setText(text);
            ((TextView) view).setTextColor(Color.parseColor("#363636"));
            ((TextView) view).setTextSize(0, mcContext.getResources().getDimension(R.dimen.text_size_16));
        } else if (tag.startsWith("img")) {
            String src = params.get("src");
            final String width = params.get("width");
            String height = params.get("height");
            if (!"".equals(src) && src != null) {
                final ImageView tv = new ImageView(mContext);
                view = tv;
                tv.setScaleType(ImageView.ScaleType.FIT_XY);

                // The src is kept on the view so the click handler can find this image in uu.
                tv.setTag(R.id.tag_first, src);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies every collected address into the viewer array and opens it at
                        // this image; if the address appears more than once the last match wins,
                        // and if it is missing the viewer starts at 0.
                        String[] url = new String[uu.size()];
                        int num = 0;
                        for (int i = 0; i < uu.size(); i++) {
                            url[i] = uu.get(i);
                            if (uu.get(i).equals(v.getTag(R.id.tag_first).toString())) {
                                num = i;
                            }
                        }

                        imageBrower(mcContext, num, url);
                    }
                });


                // Without a height attribute the bitmap is loaded through Glide just to measure
                // it, and ImageLoaderUtil loads the image into the view separately.
                if (height == null) {

                    final int s_w = mcContext.getResources().getDisplayMetrics().widthPixels;
                    // 未给出高度时按图片实际宽高比计算显示高度
                    Glide.with(this).load("" + src).asBitmap().into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                            int  imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            // Keeps the image's aspect ratio at full screen width, e.g. an 800x600
                            // image on a 1080 px screen gets 1080*600/800 = 810 px.
                            int s_h = s_w*imageHeight/imageWidth;
                            LinearLayout.LayoutParams llp = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, s_h);
                            tv.setLayoutParams(llp);
                            llp.topMargin = com.pridavio.freetime.util.DensityUtil.dp2px(ActivityDetailActivity.this.mContext, 5);
                            llp.bottomMargin = com.pridavio.freetime.util.DensityUtil.dp2px(ActivityDetailActivity.this.mContext, 5);



                        }
                    });
                    ImageLoaderUtil.getInstance().loadImage(AppContext.context(),
                            new ImageLoader.Builder().url(src + "").placeHolder(R.drawable.placeholder).imgView(tv).build());
                } else {
                    try {
                        // The given attributes set the ratio, e.g. width 600 and height 400 on a
                        // 1080 px screen give 400*1080/600 = 720 px. A missing or non-numeric
                        // width throws here, so the view stays without an image.
                        float h = Float.parseFloat(height);
                        float w = Float.parseFloat(width);
                        float s_w = mcContext.getResources().getDisplayMetrics().widthPixels;
                        float s_h = h * s_w / w;
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) s_h);
                        tv.setLayoutParams(llp);
                        llp.topMargin = DensityUtil.dip2px(mContext, 5);
                        llp.bottomMargin = DensityUtil.dip2px(mContext, 5);

                        ImageLoaderUtil.getInstance().loadImage(AppContext.context(),
                                new ImageLoader.Builder().url(src + "").placeHolder(R.drawable.placeholder).imgView(tv).build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                view = new TextView(mcContext);
                ((TextView) view).setText("");
            }
        } else {

            view = new TextView(mcContext);
            ((TextView) view).setText("");
        }
        return view;

    }

    /**
     * 打开图片查看器
     *
     * @param position 当前图片位置
     * @param url      图片地址列表
     */
    private void imageBrower(Context ctx, int position, String[] url) {
        // Sends the full address array and the start position to ImagePagerActivity.
        Intent intent = new Intent(ctx, ImagePagerActivity.class);
        intent.putExtra("image_urls", url);
        intent.putExtra("image_index", position);
        startAnimationActivity(intent);
    }


    @Override
    public void finish() {
        // The result is sent only when the like state is known. iscancel is true when the
        // activity is not collected.
        if (baseEntity != null) {
            Intent is = new Intent();
            is.putExtra("iscancel", !baseEntity.getCheck_data().isRes());
            setResult(RESULT_OK, is);
        }

        // setResult has to run before super.finish for the result to reach the caller.
        super.finish();
    }
    //点击拨打电话时记录电话号码
    private String phone;

    /**
     * Builds a weekly label from day numbers 1 to 7, with 7 as the last day. A comma list such as
     * "1,3,5" gives "每周一、三、五"; a single value such as "7" gives "每周日".
     */
    public String weekedays(String weekedays) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("每周");
        // Any comma takes the list path, so "1," also gives "每周一". Values outside 1 to 7 add
        // nothing.
        if (weekedays.contains(",")) {
            String[] weeks = weekedays.split(",");
            for (int i = 0; i < weeks.length; i++) {
                switch (weeks[i]) {
                    case "1":
                        stringBuffer.append("一、");
                        break;
                    case "2":
                        stringBuffer.append("二、");
                        break;
                    case "3":
                        stringBuffer.append("三、");
                        break;
                    case "4":
                        stringBuffer.append("四、");
                        break;
                    case "5":
                        stringBuffer.append("五、");
                        break;
                    case "6":
                        stringBuffer.append("六、");
                        break;
                    case "7":
                        stringBuffer.append("日、");
                        break;
                }
            }
            // Removes the list mark appended after the last day.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        } else {
            // The single value is first mapped to an index, then to its day character; an unknown
            // value leaves the index at -1 and the label as just "每周".
            int i = -1;
            switch (weekedays) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
                case "6":
                    i = 5;
                    break;
                case "7":
                    i = 6;
                    break;
            }
            switch (i) {
                case 0:
                    stringBuffer.append("一");
                    break;
                case 1:
                    stringBuffer.append("二");
                    break;
                case 2:
                    stringBuffer.append("三");
                    break;
                case 3:
                    stringBuffer.append("四");
                    break;
                case 4:
                    stringBuffer.append("五");
                    break;
                case 5:
                    stringBuffer.append("六");
                    break;
                case 6:
                    stringBuffer.append("日");
                    break;
            }
        }
        return stringBuffer.toString();
    }
}
