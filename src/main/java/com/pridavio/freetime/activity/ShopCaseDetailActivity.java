/*
 * Shows one shop case article. initData reads the shopId extra and fetches the case detail. It
 * formats the publish date and turns the XML body into a column of TextViews and ImageViews
 * through readXML and getLayoutItem, then fills a two-column grid of recommended cases. For a
 * reader who is not VIP, only the first three generated views go into llContent; the rest wait in
 * views1, and onResume appends them once the stored user info reports VIP. onResume also refreshes
 * a view count, which gates opening recommendations, and the favourite state, which the title bar
 * button toggles through checkLogin. finish hands that favourite state back to the caller.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.imageloder.ImageLoaderUtil;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CaseDetailInfo;
import com.pridavio.freetime.entitys.DeviceInfo;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.LikeInfo;
import com.pridavio.freetime.entitys.LikeInfos;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;
import com.pridavio.freetime.util.ThirdShareUtils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.ShopCaseUI;
import com.pridavio.freetime.widget.flowlayout.SpaceItemDecoration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Views are fetched through mViewDelegate, built from the ShopCaseUI class returned by
 * getDelegateClass. The activity is the click listener for every control it registers, so onClick
 * dispatches on view ids.
 */
public class ShopCaseDetailActivity extends BaseBackActivity<ShopCaseUI> {
    TextView tvTitle;
    TextView tvTime;
    TextView tvRead;
    TextView tvLogin;
    /**
     * ll_read is bound to R.id.ll and llread to R.id.ll_read, so the field names and ids are
     * crossed. ll_read is the block hidden for VIP users; llread only gets a click listener.
     */
    LinearLayout ll_login;
    LinearLayout ll_read;
    ImageView iv_read;
    RecyclerView rv;
    LinearLayout llread;
    LinearLayout llContent;
    /**
     * Favourite state of this case, taken from a successful checkLike reply. checkLogin changes
     * its check data's res flag and collection id only after the server confirms an add or a
     * remove.
     */
    private LikeInfo baseEntity;
    //P标签
    private String p_tag = "";
    /**
     * Case id from the shopId extra, or 0 when the extra is absent. It is sent as a string to
     * CaseDetail, checkLike and addLikes.
     */
    int id;
    /**
     * When true, readXML adds every view straight to the layout. onCreate or onResume set it from
     * the stored user info, and it never goes back to false.
     */
    boolean isVip;
    private CommonDialog dialog;
    /**
     * Set from the case data. The share button does nothing while it is still empty or null.
     */
    private String shareUrl;
    private WeiXinShareUtil wx;
    private String name;
    String content = "<body><p>" +
            "时尚圈的新陈代谢，早已不是大牌当道唯我独尊，要知道每一个时尚大牌从前都是由一家默默无闻的小店做起。追求个性的时尚人士从来不会走寻常路，因此各路设计集成小店便应运而生，他们卖的是思想，是概念，是能从骨子里蔓延到全身的时尚感。" +
            "</p><p><img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164395.jpg\" width=\"1080\"></img>" +
            "</p><p>" +
            "位于成都紫竹北街的吾同算是近几年成都设计集成店的一个代表，既然是设计集成店，除了服装本身，从店面装修到摆设就不能落雨俗套，简约的色调，古朴的水泥收银台，外露墙面都透露出这家店的独特气质。甚至在落地窗边专设茗品小坐区域，这里就像一个优雅的生活空间，一壶茶，坐看朝夕.<img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164396.jpg\" width=\"1080\"></img><img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164398.jpg\" width=\"1080\"></img>" +
            "</p><p>" +
            "国内时尚圈对于这样的设计集成店其实并不陌生，但对大部分人而已，对这类型的店铺概念依然比较模糊。所谓设计师集成店，即搜集各种设计师款服装集成销售，类似买手店，但与买手店不同的是，更倾向于归集国内的本土设计师款，与国内本土设计师密不可分的集成店，这里的服装也算是国内设计师风格的一种缩影。吾同里囊括有很多令人赞不绝口的设计思想的TBOLORO品牌、代表着“软叛逆”的ARCHICHE·NL、端庄优雅又不失摩登现代的EFI、精致，性感，充满女人味的EMREARL，从这些独立品牌中你会发现吾同并没有特别倾向于哪种风格，而且是像这家店给人的第一印象般，高级，独特。<img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164399.jpg\" width=\"1080\"></img><img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164402.jpg\" width=\"1080\"></img>" +
            "</p><p>" +
            "吾同作为成都小有名气的设计师集成店，店主自己本身就是设计师品牌的忠实拥护者，偏爱各种设计师的服装，喜欢设计师用简洁的剪裁表达出服装的艺术感，喜欢穿上一件衣服时感受到的质感。为了呈现自己心目中最“吾同”的服装，店主会在北京、上海等地辗转看时装秀，去设计师的工作室预定新一季的服装。因为有这一份对设计师品牌的坚持，某种程度上可以说得上是任性地把秀场搬了回来，置身店中也算是到过了秀场，如此一来，也可以称得上缩短了设计师款与普通人直接的距离。<img height=\"1618\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164401.jpg\" width=\"1080\"></img>" +
            "</p><p>" +
            "吾同追求的是把一小部分受众逐渐变成大部分，通过不断的追求，在简单中寻求多变，设计师款不是浮夸的乱拼裁剪，也不是另类的与众不同，而是在简单中多一些灵感，专注每个个体的特殊性，坚持最抽象的美，最轻松的撞色，才是最直白的感动。<img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164404.jpg\" width=\"1080\"></img><img height=\"720\" src=\"http://pic.huodongjia.com/event/2016-01-09/event164403.jpg\" width=\"1080\"></img>" +
            "</p><p>" +
            "</p></body>";
    /**
     * View count from the deviceLog query in onResume. It stays 0 until a reply with code 1
     * arrives. Above 6, tapping a recommendation shows the VIP dialog instead of opening the case.
     */
    private int count;
    private List<String> uu;
    /**
     * Views already shown to a non-VIP reader. Only its size is read, which caps the preview at
     * three views of any kind.
     */
    List<View> views = new ArrayList<>();
    /**
     * Views held back from a non-VIP reader, kept in document order. onResume adds them to
     * llContent after the user becomes VIP.
     */
    List<View> views1= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_case_detail);
        wx = new WeiXinShareUtil(this);
        tvTitle = mViewDelegate.get(R.id.tv_title);
        tvTime = mViewDelegate.get(R.id.tv_time);
        tvRead = mViewDelegate.get(R.id.tv_read);
        tvLogin = mViewDelegate.get(R.id.tv_login);
        ll_login = mViewDelegate.get(R.id.ll_login);
        ll_read = mViewDelegate.get(R.id.ll);
        iv_read = mViewDelegate.get(R.id.iv_arrow);
        rv = mViewDelegate.get(R.id.rv);
        llread = mViewDelegate.get(R.id.ll_read);
        llContent = mViewDelegate.get(R.id.ll_content);
        // Two columns for the recommendation grid. The padding rule in the adapter's convert
        // relies on this column count.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        ll_login.setOnClickListener(this);
        tvRead.setOnClickListener(this);
        iv_read.setOnClickListener(this);
        llread.setOnClickListener(this);
        // For a VIP, the read-more arrow and the R.id.ll block are hidden, and readXML then adds
        // every view at once.
        if (SharePrefrenUtil.isLogin()) {
            if (SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {
                isVip = true;
                iv_read.setVisibility(View.GONE);
                ll_read.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so a user who became VIP on another screen sees the
        // held-back views without a reload. The isVip check stops views1 from being added twice;
        // ViewGroup.addView throws for a child that already has a parent.
        if (SharePrefrenUtil.isLogin()) {
            if (SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {
                if (!isVip) {
                    for (View view : views1) {
                        llContent.addView(view);
                    }
                    isVip = true;
                    iv_read.setVisibility(View.GONE);
                    ll_read.setVisibility(View.GONE);
                }
            } else {
                // Logged in but not VIP: the login and read labels are replaced with subscription
                // wording.
                tvLogin.setText("订阅");
                tvRead.setText("继续阅读");
            }
        }

        //查询浏览次数
        AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "0", new JsonCallback(DeviceInfo.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                DeviceInfo info = (DeviceInfo) o;
                // Only a code of 1 updates count; any other reply keeps the previous value.
                if (info.getCode() == 1) {
                    count = info.getData().getCount();
                }
            }
        });
        // baseEntity stays null until a successful reply arrives. While it is null, the favourite button
        // sends the user to login instead of toggling.
        if (SharePrefrenUtil.isLogin()) {
            AppContext.getApi().checkLike("3", "" + id, new JsonCallback(LikeInfo.class) {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    LikeInfo info = (LikeInfo) o;
                    // Kept only with its check data, which the favourite button and finish read.
                    if (info.getCode() == 1) {
                        baseEntity = info;
                        // A saved favourite gets the filled icon. The empty icon is the one set in
                        // bindEventListener.
                        if (baseEntity.getCheck_data().isRes()) {
                            getBaseTitleBar().setRightIcon1ButtonImageResource(R.mipmap.shop_details2);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing, and that 0 is still sent to the server.
        id = getIntent().getIntExtra("shopId", 0);
        // Uses the same device key as onResume, built from the brand plus the pseudo unique id,
        // but with 1 as the third argument. The reply is ignored.
        AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "1", new JsonCallback(DeviceInfo.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }
        });
        // The loading view is hidden again in onAfter of the same request.
        showLoadingView();
        AppContext.getApi().CaseDetail("" + id, new JsonCallback(CaseDetailInfo.class) {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                CaseDetailInfo info = (CaseDetailInfo) o;
                // Any other reply leaves the title, date, body and grid unfilled.
                if (info.getCode() == 1 && info.getData() != null) {
                    CaseDetailInfo.DataBean.CaseDataBean data = info.getData().getCase_data();
                    shareUrl = data.getUrl();
                    name = data.getTitle();
                    // Turns a yyyy-MM-dd pub_time into the yyyy年MM月dd日 form after the fixed
                    // prefix. A pub_time that does not parse leaves tvTime unchanged, and the rest
                    // of the page still fills.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                    try {
                        Date date = sdf.parse(data.getPub_time());
                        String time = sdf2.format(date);
                        tvTime.setText("小日子APP " + time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvTitle.setText(data.getTitle());
                    // The body is parsed as XML, so it must be well-formed markup. If parsing
                    // fails partway, the views readXML already added stay on screen.
                    ByteArrayInputStream baisa = new ByteArrayInputStream(data.getContent().getBytes());
                    readXML(baisa, llContent);
                    // Copied into a final local list so the click listener can look up the tapped
                    // item's id by position.
                    final List<CaseDetailInfo.DataBean.RecommendDataBean> dataBeans = new ArrayList<>();
                    dataBeans.addAll(info.getData().getRecommend_data());
                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(rv, dataBeans, R.layout.item_recommends) {
                        @Override
                        public void convert(RecyclerHolder holder, Object item, int position) {
                            CaseDetailInfo.DataBean.RecommendDataBean recommendDataBean = (CaseDetailInfo.DataBean.RecommendDataBean) item;
                            // With empty tags the label is hidden, so a recycled holder never
                            // shows the previous item's text.
                            if (!TextUtil.isEmpty(recommendDataBean.getBusiness_tags())) {
                                holder.setVisible(R.id.tv_content, true);
                                // Only the first two parts are shown: "a，b，c" becomes "a|b". The
                                // full-width comma is the only separator recognised. Tags with fewer
                                // than two parts ("a，") are shown as they are.
                                if (recommendDataBean.getBusiness_tags().contains("，")) {
                                    String[] str = recommendDataBean.getBusiness_tags().split("，");
                                    holder.setText(R.id.tv_content, str.length > 1 ? str[0] + "|" + str[1] : recommendDataBean.getBusiness_tags());
                                } else {
                                    holder.setText(R.id.tv_content, recommendDataBean.getBusiness_tags());
                                }
                            } else {
                                holder.setVisible(R.id.tv_content, false);
                            }
                            // The picture loads with a placeholder and is fixed at 152 dp square,
                            // converted to pixels for the current screen.
                            holder.setUrlImageView(R.id.iv_pic, recommendDataBean.getImg(), R.drawable.placeholder)
                                    .setText(R.id.tv_title, recommendDataBean.getTitle()).setLayoutParams(R.id.iv_pic, new LinearLayout.LayoutParams(DensityUtil.dp2px((Activity) mContext, 152), DensityUtil.dp2px((Activity) mContext, 152)));
                            // In the two-column grid, positions 0 and 2 are the left cells of the
                            // first two rows, so they get 10 dp on the right. Every other position
                            // gets 10 dp on the left, and all get 10 dp below.
                            if (position == 0 || position == 2) {
                                holder.getView(R.id.ll_content).setPadding(0, 0, DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 10));
                            } else {
                                holder.getView(R.id.ll_content).setPadding(DensityUtil.dp2px(mContext, 10), 0, 0, DensityUtil.dp2px(mContext, 10));

                            }
                        }
                    };
                    SpaceItemDecoration decoration = new SpaceItemDecoration(10);
                    rv.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object data, final int position) {
                            // With count above 6, a logged-out user, or a logged-in user without
                            // VIP, gets the dialog. Example: count 7 and logged out shows the
                            // dialog, while count 6 opens the case for anyone. VIP users always go
                            // through.
                            if (SharePrefrenUtil.isLogin() && !SharePrefrenUtil.getInfo().getVip_info().isIs_vip() && count > 6) {
                                showDialog();
                            } else if (!SharePrefrenUtil.isLogin() && count > 6) {
                                showDialog();
                            } else {
                                Intent intent = new Intent(ShopCaseDetailActivity.this, ShopCaseDetailActivity.class);
                                // Opens another instance of this activity for the tapped
                                // recommendation, stacked on top of this one.
                                intent.putExtra("shopId", dataBeans.get(position).getId());
                                startAnimationActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception e) {
                super.onAfter(o, e);
                hideLoadingView();
            }
        });
    }

    private void showDialog() {
        dialog = new CommonDialog(this, R.layout.dialog_openvip) {
            @Override
            public void convert(DialogViewHolder holder) {
                //开通会员
                holder.setOnClick(R.id.tv_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAnimationActivity(new Intent(ShopCaseDetailActivity.this, ProEquityActivity.class));
                    }
                });
                holder.setOnClick(R.id.iv_cloose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        };
        // The width is three quarters of the screen width minus 50. On a 1080 screen that is 810 -
        // 50 = 760. Tapping outside does not close it; only the close icon or opening the VIP page
        // does.
        dialog.setWidthAndHeight(com.dorvenor.sheep.common.utils.DensityUtil.getScreenWidth(this) * 3 / 4 - 50, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEventListener() {
        // Icon 1 is the favourite toggle and icon 2 is share. Both report back to onClick under
        // the btn_img_right ids.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setRightIcon2Button(R.mipmap.shop_share_1, this);
        getBaseTitleBar().setRightIcon1Button(R.mipmap.shop_details, this);

    }

    @Override
    protected Class<ShopCaseUI> getDelegateClass() {
        return ShopCaseUI.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_back:
                finishAnimationActivity();
                break;
            case R.id.btn_img_right_1:
                // Toggling needs both a login and a checkLike reply. Without either, the login
                // screen opens, and it is started without the animated transition used elsewhere.
                if (SharePrefrenUtil.isLogin() && baseEntity != null) {
                    checkLogin();
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));

                }
                break;
            case R.id.btn_img_right_2:
                // Sharing waits until the case detail has supplied shareUrl. The URL is passed
                // twice, along with the selected city name, the case title and the WeiXin helper
                // made in onCreate.
                if (!TextUtil.isEmpty(shareUrl)) {
                    ThirdShareUtils thirdShareUtils = new ThirdShareUtils(mContext);
                    thirdShareUtils.fenxiang(AppConfig.getSelectCityName(), "", shareUrl, name, shareUrl, wx);
                }
                break;
            // The arrow and the read text behave the same: the login screen when logged out,
            // otherwise ProEquityActivity.
            case R.id.iv_arrow:
            case R.id.tv_read: {
                Intent mIntent = new Intent();
                if (!SharePrefrenUtil.isLogin()) {
                    mIntent.setClass(this, NewLoginActivity.class);
                    startAnimationActivity(mIntent);
                } else {
                    mIntent.setClass(this, ProEquityActivity.class);
                    startAnimationActivity(mIntent);
                }
            }
            break;
            // Same routing as the read-more controls, kept as a separate case for the login block.
            case R.id.ll_login: {
                if (SharePrefrenUtil.isLogin()) {
                    Intent mIntents = new Intent();
                    mIntents.setClass(this, ProEquityActivity.class);
                    startAnimationActivity(mIntents);

                } else {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    startAnimationActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Checks the session with deviceCheck before touching the favourite. If data is false, the
     * stored login and user info are cleared and the re-login dialog appears. Otherwise the res
     * flag in baseEntity's check data picks addLikes or removeLikes. baseEntity must be non-null;
     * onClick checks this, and nothing sets it back to null.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback(LaunchNum.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LaunchNum result = (LaunchNum) o;
                if (result.getCode() == 1) {
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialogs();
                        return;
                    }
                    // Not yet a favourite, so add it, type 3 with the case id. The reply's
                    // collection id is stored because removeLikes needs it later.
                    if (!baseEntity.getCheck_data().isRes()) {
                        AppContext.getApi().addLikes("3", "" + id, new JsonCallback(LikeInfos.class) {

                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                LikeInfos baseEntity1 = (LikeInfos) o;
                                if (baseEntity1.getCode() == 1) {
                                    getBaseTitleBar().setRightIcon1ButtonImageResource(R.mipmap.shop_details2);
                                    // Local state changes only after code 1, so a failed request
                                    // leaves both the icon and res as they were, apart from a
                                    // toast.
                                    baseEntity.getCheck_data().setCollection_id(baseEntity1.getCollection_id());
                                    baseEntity.getCheck_data().setRes(true);
                                } else {
                                    ToastUtil.showTextToast("收藏失败");
                                }
                            }
                        });
                        return;
                    }
                    // Removal goes by collection id, not case id. The id comes either from
                    // checkLike or from an earlier addLikes reply on this page.
                    AppContext.getApi().removeLikes("" + baseEntity.getCheck_data().getCollection_id(), new JsonCallback(LikeInfo.class) {

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            LikeInfo baseEntitys = (LikeInfo) o;
                            if (baseEntitys.getCode() == 1) {
                                getBaseTitleBar().setRightIcon1ButtonImageResource(R.mipmap.shop_details);
                                baseEntity.getCheck_data().setRes(false);
                            } else {
                                ToastUtil.showTextToast("取消收藏失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * A field rather than a local, because its own button handlers refer to it to dismiss it.
     */
    CommonDialog mDialogs;

    /**
     * Shown by checkLogin when the server reports the session is no longer valid. The message and
     * both button labels are overwritten on the layout; the left button only dismisses, and the
     * right one also opens the login screen.
     */
    private void showdialogs() {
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
                        startAnimationActivity(new Intent(ShopCaseDetailActivity.this, NewLoginActivity.class));
                    }
                });
            }
        };
        // mRootView can be read straight after construction, before showDialog, so the texts are
        // in place when the dialog appears.
        TextView tv = (TextView) mDialogs.mRootView.findViewById(R.id.text1);
        tv.setText("您的账号已在另外一个设备登录，需要重新登录");
        Button btn = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button btn1 = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        btn.setText("取消");
        btn1.setText("登录");
        // Two thirds of the screen width, for example 720 on a 1080-wide screen.
        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(this) * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * 读取XML，并且依次写入
     */
    public void readXML(InputStream inStream, LinearLayout article_new_content) {
        //得到一个pull解析器对象
        XmlPullParser parser = Xml.newPullParser();
        // One map reused for every view. It is cleared at each START_TAG and TEXT event, so keys
        // such as strong or src from an earlier element never reach the next view.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            //为解析器对象指定输入流，并且指定了解析器采用的编码格式
            parser.setInput(inStream, "UTF-8");
            //获取当前事件的类型
            int eventType = parser.getEventType();
            // Each h2 or img start tag and each TEXT event becomes one view through getLayoutItem.
            // For a non-VIP reader, the first three are added and the rest go to views1. p,
            // strong, body and other tags add no view of their own.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    //如果当前是文档开始事件
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    //如果是标签开始事件
                    case XmlPullParser.START_TAG:
                        //获取解析器当前指向的元素名称
                        String name = parser.getName();
                        params.clear();
                        //P标签本身不生成视图，其文字在文本事件中处理
                        if (name.equalsIgnoreCase("p")) {
                        }
                        //截取 段落标题
                        else if (name.equalsIgnoreCase("h2")) {
                            // nextText reads the heading's text and moves to its END_TAG, so the
                            // same text does not come back as a TEXT event and produce a second
                            // paragraph.
                            params.put("tag", "h2");
                            params.put("txt", parser.nextText());
                            View view = getLayoutItem(params, mContext);
                            // The preview limit counts every kind of view together. A heading, an
                            // image and a paragraph use up all three slots.
                            if(isVip)
                                article_new_content.addView(view);
                            else{
                                if(views.size()<3){
                                    article_new_content.addView(view);
                                    views.add(view);
                                }else {
                                    views1.add(view);
                                }

                            }
                        }
                        //截取图片
                        else if (name.equalsIgnoreCase("img")) {
                            params.put("tag", "img");
                            // getAttributeValue returns null for a missing attribute. A missing
                            // height sends getLayoutItem down the path that measures the
                            // downloaded bitmap.
                            params.put("src", parser.getAttributeValue(null, "src"));
                            //添加图片宽高
                            params.put("height", parser.getAttributeValue(null, "height"));
                            params.put("width", parser.getAttributeValue(null, "width"));
                            View view = getLayoutItem(params, mContext);
                            if(isVip)
                                article_new_content.addView(view);
                            else{
                                if(views.size()<3){
                                    article_new_content.addView(view);
                                    views.add(view);
                                }else {
                                    views1.add(view);
                                }

                            }
                        }
                        //段后强调语
                        else if (name.equalsIgnoreCase("strong")) {
                            // Marks the next TEXT event as emphasised. The flag is cleared as soon
                            // as that text is turned into a view.
                            p_tag = "strong";
                        }
                        break;
                    //如果是标签结束事件
                    case XmlPullParser.END_TAG:
                        break;
                    // Text under any element, including text after an img inside the same p,
                    // becomes its own paragraph view tagged p.
                    case XmlPullParser.TEXT:
                        params.clear();
                        params.put("tag", "p");
                        if (!"".equals(p_tag)) {
                            params.put("strong", "true");
                            p_tag = "";
                        }
                        try {
                            params.put("txt", parser.getText());
                            View view = getLayoutItem(params, mContext);
                            if(isVip)
                                article_new_content.addView(view);
                            else{
                                if(views.size()<3){
                                    article_new_content.addView(view);
                                    views.add(view);
                                }else {
                                    views1.add(view);
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
                //如果XML没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            inStream.close();
        } catch (Exception ex) {
            // Any parse error ends the loop. Views built before the error stay in the layout and
            // in views and views1.
            ex.printStackTrace();
        }
    }

    /**
     * Builds one view from the map. The tag value picks a paragraph TextView, a heading TextView
     * or an ImageView, and every other case returns an empty TextView. All branches assign view.
     */
    public View getLayoutItem(HashMap<String, String> params, Context mcContext) {
        View view;
        // Matching uses startsWith, so any tag value that begins with p counts as a paragraph.
        // readXML only ever passes p, h2 or img.
        String tag = params.get("tag");
        //截取段落文字
        if (tag.startsWith("p")) {
            TextView tv = new TextView(mcContext);
            view = tv;
            String text = params.get("txt");
            tv.setText(text);
            // Emphasised text gets darker colour and 8 dp padding above and below; plain text gets
            // lighter colour and 7 dp. Both use the same size and 4 dp extra line spacing.
            if (params.get("strong") != null) {
                tv.setTextColor(Color.parseColor("#474747"));
                // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
                // scaling it twice.
                tv.setTextSize(COMPLEX_UNIT_PX, mcContext.getResources().getDimension(R.dimen.text_size_16));
                tv.setPadding(0, DensityUtil.dp2px(mContext, 8), 0, DensityUtil.dp2px(mContext, 8));
                tv.setLineSpacing(DensityUtil.dp2px(mContext, 4), 1);
            } else {
                tv.setLineSpacing(DensityUtil.dp2px(mContext, 4), 1);
                tv.setPadding(0, DensityUtil.dp2px(mContext, 7), 0, DensityUtil.dp2px(mContext, 7));
                //常规文字
                tv.setTextColor(Color.parseColor("#676767"));
                tv.setTextSize(COMPLEX_UNIT_PX, mcContext.getResources().getDimension(R.dimen.text_size_16));
                tv.setLineSpacing(DensityUtil.dp2px(mContext, 4), 1);
            }
        }
        //截取段落标题
        else if (tag.startsWith("h2")) {
            TextView tv = new TextView(mcContext);
            view = tv;
            // Headings get 15 dp above and below, more than any paragraph.
            tv.setPadding(0, DensityUtil.dp2px(mContext, 15), 0, DensityUtil.dp2px(mContext, 15));
            String text = params.get("txt");
            tv.setLineSpacing(DensityUtil.dp2px(mContext, 4), 1);
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#363636"));
            tv.setTextSize(COMPLEX_UNIT_PX, mcContext.getResources().getDimension(R.dimen.text_size_16));
        }
        //截取图片
        else if (tag.startsWith("img")) {
            final String src = params.get("src");
            String width = params.get("width");
            String height = params.get("height");
            if (!"".equals(src) && null != src) {
                final ImageView tv = new ImageView(mcContext);
                view = tv;
                // The image URL is stored on the view under R.id.tag_first.
                tv.setTag(R.id.tag_first, src);
                // FIT_XY stretches the picture to the layout params worked out below, so the
                // on-screen ratio comes from those params.
                tv.setScaleType(ImageView.ScaleType.FIT_XY);
                //图片存在，却没标高宽
                if (height == null) {
                    //屏幕宽度
                    final int s_w = mcContext.getResources().getDisplayMetrics().widthPixels;
                    //加载图片后按其宽高比设置高度
                    Glide.with(this).load(src + "").asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Height scales the full screen width by the bitmap's ratio. Example:
                            // screen 1080 and bitmap 540x360 give 1080*360/540 = 720. Integer
                            // division drops any remainder.
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            int s_h = s_w * imageHeight / imageWidth;

                            // The view keeps this params object, so margins set after
                            // setLayoutParams still apply at the next layout pass: 5 dp above and
                            // below.
                            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, s_h);
                            tv.setLayoutParams(llp);
                            llp.topMargin = DensityUtil.dp2px(mContext, 5.0f);
                            llp.bottomMargin = DensityUtil.dp2px(mContext, 5.0f);
                        }
                    });
                    // ImageLoaderUtil puts the picture into the view with a placeholder,
                    // separately from the Glide bitmap, which is used only to measure the height.
                    ImageLoaderUtil.getInstance().loadImage(AppContext.context(), new ImageLoader.Builder()
                            .url(src + "")
                            .placeHolder(R.drawable.placeholder)
                            .imgView(tv)
                            .build());
                }
                //图片存在，也有标高宽
                else {
                    try {
                        // Example: width 1080 and height 720 on a 720-pixel-wide screen give
                        // 720*720/1080 = 480 pixels, cast to int.
                        float h = Float.parseFloat(height);
                        float w = Float.parseFloat(width);
                        float s_w = mcContext.getResources().getDisplayMetrics().widthPixels;
                        float s_h = h * s_w / w;
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, (int) s_h);
                        tv.setLayoutParams(llp);
                        llp.topMargin = DensityUtil.dp2px(mContext, 5.0f);
                        llp.bottomMargin = DensityUtil.dp2px(mContext, 5.0f);
                        ImageLoaderUtil.getInstance().loadImage(AppContext.context(), new ImageLoader.Builder()
                                .url(src + "")
                                .placeHolder(R.drawable.placeholder)
                                .imgView(tv)
                                .build());
                    } catch (Exception ex) {
                        // A missing or non-numeric width or height ends up here. The view keeps
                        // default layout params and no image is loaded into it.
                        ex.printStackTrace();
                    }
                }
            } else {
                TextView tv = new TextView(mcContext);
                view = tv;
                tv.setText("");
            }
        } else {
            TextView tv = new TextView(mcContext);
            view = tv;
            tv.setText("");
        }
        return view;
    }

    /**
     * Static helper that opens ImagePagerActivity with the URL array, starting at the given index.
     * It needs only a Context.
     */
    public static void imageBrower(Context ctx, int position, String[] urls) {
        Intent intent = new Intent(ctx, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        ctx.startActivity(intent);
    }

    @Override
    public void finish() {
        // A result is set only when checkLike has succeeded. iscancel is true when the case is not
        // a favourite at the moment of leaving; without a checkLike reply, no result is set.
        if(baseEntity != null){
            Intent is = new Intent();
            is.putExtra("iscancel", !baseEntity.getCheck_data().isRes());
            setResult(RESULT_OK, is);
        }
        super.finish();
    }
}
