/*
 * Shows one event's detail page, fetched from the server by the "eventId" passed in the launching
 * intent. onCreate makes the status bar transparent, finds the views and sizes the slideshow and
 * description panel to the screen. Each onResume reads the stored user id and requests the detail
 * again; the response fills the title, price and summary texts, and buildLayout draws comments,
 * event notes and a content list made of titles, images and text. Scrolling fades the header bar
 * in and the first-screen texts out. The click handlers for buying, sharing, location, collecting,
 * comments and going back work on the loaded detail, and buying or collecting with a stored user
 * id of 0 opens Login instead.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.Bean.EventBean;
import com.pridavio.freetime.Bean.IndexBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.DetailAdapter;
import com.pridavio.freetime.adapter.DetailContentAdapter;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.MyListView;
import com.pridavio.freetime.util.imageloder.ImageLoader;
import com.pridavio.freetime.util.imageloder.ImageLoaderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DetailPages extends AppCompatActivity implements NotifyingScrollView.OnScrollChangedListener, View.OnClickListener {

    /**
     * Static, so it holds the web view found by whichever instance of this activity ran onCreate
     * last; webViewGoBack acts on that view.
     */
    static WebView mWeb;
    private DynamicDetail dynamicDetail;
    private TextView textView1;
    private TextView dTextprice;
    private TextView dTitle;
    private TextView dsummary;
    private TextView Dphone;
    private TextView sales_tv;
    /**
     * Taken from the detail response and passed to PayActivity by buy.
     */
    private int leo_id;
    private String title;
    private List<IndexBean.DataBean.EventsBean.TicketsBean> ticketsBeen;
    private IndexBean.DataBean.EventsBean events;
    private EventBean eventBean;
    private SlideShowView slideShowView;
    private List<String> imgs;
    private String content;
    private NotifyingScrollView notifyingScrollView;
    /**
     * Background of the header bar rl_rl. Its alpha starts at 0 in onCreate and OnScrollChanged
     * moves it between 0 and 255.
     */
    private Drawable actionBarbackgroundDrawable;
    private RelativeLayout rl_rl;
    /**
     * Screen size in pixels, set by initViewPager in onCreate. It scales content images in
     * buildLayout and sets the fade distance in OnScrollChanged and detail.
     */
    private int screenWidth;
    private int screenHeight;
    private LinearLayout ll_ll;
    private TextView detail_tv;
    private TextView address_tv;
    private TextView shop_title_tv;
    private TextView shop_price_tv;
    private TextView addressDetail_tv;
    private ImageView down_iv;
    private CircleImageView avatar_ci;
    private TextView commmentnameAndTime_tv;
    private TextView commmentContent_tv;
    private TextView no_commment_tv;
    private TextView time_tv;
    private TextView detailName_tv;
    private ImageView collect_iv;
    /**
     * Read from the intent extras. It is sent as the detail id, as the collect root_id and to the
     * comment list activity, and the slideshow loads its images with it.
     */
    public int eventId;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    LinearLayout mLLDesc;
    private MyListView detail_lv;
    private LinearLayout detail_ll;
    /**
     * Cleared and refilled from each detail response, so a reload in onResume replaces the old
     * entries instead of adding to them.
     */
    private ArrayList<DynamicDetail.DataBean.CommentListBean> comment_list;
    private ArrayList<DynamicDetail.DataBean.EventNoteBean> eventNoteBeen;
    private DetailAdapter da_adapter;
    /**
     * Refreshed in each onResume. A value of 0 is treated as "not logged in" by buy and collect.
     */
    private int user_id;
    /**
     * Assigned in onResume. collect reads it, so it is set before any tap can happen.
     */
    private SharedPreferences sp;
    /**
     * Set from the server in buildLayout and flipped by collect's responses. It decides whether
     * the next collect call removes or adds the favourite.
     */
    private boolean is_like;
    private Button buyButton;
    private String TAG = "DetailPages";
    private LinearLayout comment_ll;
    private TextView comment_tv;
    private LinearLayout more_ll;
    private FrameLayout frameLayout;
    /**
     * Message 1 goes back one page in the web view. Message 1100 applies the same gradient
     * background that the slideshow's load-complete listener applies.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webViewGoBack();
                    break;
                case 1100:
                    mLLDesc.setBackgroundResource(R.drawable.shape_item_gradient_up_down_bg);
                    break;
            }
        }
    };
    private LinearLayout content_ll;
    private MyListView content_lv;
    private ArrayList<DynamicDetail.DataBean.ContentStructureBean> contentStructureBeen;
    private TextView content_tv;
    private DetailContentAdapter dc_adapter;
    /**
     * Whole-number part of the first ticket's price. The int cast truncates, so 59.9 becomes 59.
     */
    private int price;
    private LinearLayout light_ll;
    private MyListView light_lv;
    private TextView light_tv;

    /**
     * 后退网页
     */
    private void webViewGoBack() {
        mWeb.goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and newer, the content is laid out under the status bar and the bar colour
        // is set transparent. On older versions, the translucent-status flag plus a transparent
        // SystemBarTintManager tint has the same visual effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//让内容延伸到状态栏下方
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//使用 WindowManager 来设置透明状态栏
            /*
             * 创建状态栏的管理实例
             */
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            /**
             * 设置状态栏颜色
             * */
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));
            /**
             * 激活状态栏
             */
            tintManager.setStatusBarTintEnabled(true);
        }
        // The layout must be set before any findViewById call below, or they would all return
        // null.
        setContentView(R.layout.activity_detail_pages);
        mLLDesc = ((LinearLayout) findViewById(R.id.id_desc));
        notifyingScrollView = ((NotifyingScrollView) findViewById(R.id.scroll_view));
        notifyingScrollView.smoothScrollBy(0, 0);
        slideShowView = (SlideShowView) findViewById(R.id.slideshowView);
        rl_rl = ((RelativeLayout) findViewById(R.id.rl_rl));
        mWeb = (WebView) findViewById(R.id.webview);
        textView1 = (TextView) findViewById(R.id.Dtitle);
        dTextprice = (TextView) findViewById(R.id.dtextprice);
        dTitle = (TextView) findViewById(R.id.dtitle);
        Dphone = (TextView) findViewById(R.id.dPhone);
        dsummary = (TextView) findViewById(R.id.dsummary);
        sales_tv = (TextView) findViewById(R.id.sales_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        addressDetail_tv = ((TextView) findViewById(R.id.addressDetail_tv));
        comment_tv = ((TextView) findViewById(R.id.commment_tv));
        more_ll = ((LinearLayout) findViewById(R.id.more_ll));
        comment_ll = (LinearLayout) findViewById(R.id.comment_ll);
        avatar_ci = ((CircleImageView) findViewById(R.id.avatar_ci));
        commmentnameAndTime_tv = (TextView) findViewById(R.id.commmentnameAndTime_tv);
        commmentContent_tv = (TextView) findViewById(R.id.commmentContent_tv);
        no_commment_tv = ((TextView) findViewById(R.id.no_commment_tv));
        detailName_tv = ((TextView) findViewById(R.id.detailName_tv));
        detail_ll = ((LinearLayout) findViewById(R.id.detail_ll));
        detail_lv = ((MyListView) findViewById(R.id.detail_lv));
        content_ll = ((LinearLayout) findViewById(R.id.content_ll));
        collect_iv = (ImageView) findViewById(R.id.collect_iv);
        ll_ll = (LinearLayout) findViewById(R.id.ll_ll);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
        shop_title_tv = (TextView) findViewById(R.id.shop_title_tv);
        shop_price_tv = (TextView) findViewById(R.id.shop_price_tv);
        down_iv = (ImageView) findViewById(R.id.down_iv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        buyButton = (Button) findViewById(R.id.buyButton);
        // Only more_ll uses this activity's onClick; the other buttons call the public
        // View-argument methods such as buy and share.
        more_ll.setOnClickListener(this);
        // Must run after slideShowView and mLLDesc are found, because it changes their layout
        // params. It also fills screenWidth and screenHeight.
        initViewPager();//初始化viewPager
        actionBarbackgroundDrawable = this.getResources().getDrawable(R.drawable.shape_title);
        // The header starts fully transparent and becomes visible only as the page scrolls.
        actionBarbackgroundDrawable.setAlpha(0x00);
        rl_rl.setBackgroundDrawable(actionBarbackgroundDrawable);
        notifyingScrollView.setOnScrollChangedListener(this);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the intent must carry extras. If "eventId"
        // is missing, getInt returns 0.
        eventId = extras.getInt("eventId");

        Log.e("hccccccccccccc", eventId + "+++++++++");
        // The slideshow loads its own images for this event, separately from the detail request.
        slideShowView.initimgs(eventId);

        comment_list = new ArrayList<>();//评论集合

        eventNoteBeen = new ArrayList<>();//详情集合
        // The adapter keeps a reference to this same list. buildLayout edits the list in place and
        // notifies the adapter, so the list object must never be replaced.
        da_adapter = new DetailAdapter(this, eventNoteBeen);
        detail_lv.setAdapter(da_adapter);


        // No adapter is attached to this list; buildLayout turns its entries into views by hand
        // inside content_ll.
        contentStructureBeen = new ArrayList<>();

        //等布局完成后再让轮播图获取焦点
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                slideShowView.setFocusable(true);
                slideShowView.setFocusableInTouchMode(true);
                slideShowView.requestFocus();
                slideShowView.requestFocusFromTouch();
            }
        });

        // When the slideshow finishes loading, the description panel gets its gradient background,
        // the same effect as handler message 1100.
        slideShowView.setOnLoadCompeteLinstener(new SlideShowView.OnLoadCompleteListerer() {
            @Override
            public void onComplete() {
                mLLDesc.setBackgroundResource(R.drawable.shape_item_gradient_up_down_bg);
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reading the id on every resume means that returning from Login, opened by buy or
        // collect, reloads the detail with the new user. That reload also returns an up-to-date
        // is_like.
        sp = getSharedPreferences("user_id", MODE_PRIVATE);
        user_id = sp.getInt("userid", 0);
        Log.i("info", "-----user_id------" + user_id);
        // The detail request runs on every resume, not only once in onCreate.
        initData();//加载图片数据并解析
    }

    private void srcollPosition() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ShareSDK.initSDK, which share calls.
        ShareSDK.stopSDK(this);
    }

    private void initData() {

        // GET request with the event id and the user id. The user id lets the response carry that
        // user's is_like.
        OkHttpUtils.get().url(ApiUrl.DYNAMIC_DETAIL)
                .addParams("id", "" + eventId)
                .addParams("user_id", "" + user_id)
                .build()
                .execute(new StringCallback() {
                    // Request failures are ignored, so the page keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        if (response == null)
                            return;
                        // An answer without data (an unknown event) keeps what was loaded before.
                        DynamicDetail detail = gson.fromJson(response, DynamicDetail.class);
                        if (detail.getData() == null)
                            return;
                        dynamicDetail = detail;
                        // buildLayout runs only when code is 1. The title, summary and price texts
                        // below are filled for any response whose data is non-null.
                        if (dynamicDetail.getCode() == 1) {
                            Log.i("info", "---detailCOMM--" + dynamicDetail.toString());
                            int status = dynamicDetail.getData().getStatus();
                            // Status 0 greys out the buy button, changes its label and disables
                            // it, so buy cannot be tapped.
                            if (status == 0) {
                                buyButton.setBackgroundColor(Color.parseColor("#C7C7C7"));
                                buyButton.setText("已下线");
                                buyButton.setTextColor(Color.WHITE);
                                buyButton.setEnabled(false);
                            }
                            buildLayout();
                        }
                      final   List<DynamicDetail.DataBean.TicketsBean> tickets = dynamicDetail.getData().getTickets();
                        final String address = dynamicDetail.getData().getAddress();
                        title = dynamicDetail.getData().getTitle();
                        final String summary = dynamicDetail.getData().getSummary();
                        leo_id = dynamicDetail.getData().getLeo_id();
                        textView1.setText(title);
                        addressDetail_tv.setText(address);
                        dTitle.setText(title);
                        shop_title_tv.setText(title);
                        dsummary.setText(summary);
                        // Uses the first ticket only. For example, a first price of 128.5 shows
                        // "¥128" and "¥128/人". An empty or null ticket list shows the placeholder
                        // text in both views.
                        if (tickets != null && tickets.size() > 0) {
                            double price1 = tickets.get(0).getPrice();
                              price = (int) price1;
                            dTextprice.setText("¥" + price);
                            shop_price_tv.setText("¥" + price + "/人");
                        } else {
                            dTextprice.setText("暂无");
                            shop_price_tv.setText("暂无");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }
                });
    }

    //    搭建详情页布局
    private void buildLayout() {

        // Reads everything from dynamicDetail, so it needs the non-null data that onResponse has
        // already checked.
        String poi = dynamicDetail.getData().getPoi();
        String address = dynamicDetail.getData().getAddress();
        is_like = dynamicDetail.getData().is_like();
        //得到销量
        int selled = dynamicDetail.getData().getSelled();
        sales_tv.setText("已售" + selled);
        Log.i("info", "----seld--"+selled);

        //判断是否收藏
        if(is_like){
            collect_iv.setImageResource(R.mipmap.shoucang);
        }else{
            collect_iv.setImageResource(R.mipmap.noshoucang);
        }

        //集合如果有数据先清空
        if (comment_list != null) {
            comment_list.clear();
        }
        if (eventNoteBeen != null) {
            eventNoteBeen.clear();
        }
        if (contentStructureBeen != null) {
            contentStructureBeen.clear();
        }
        // addAll throws on a null argument, so the response must include all three lists, even if
        // they are empty.
        comment_list.addAll(dynamicDetail.getData().getComment_list());
        eventNoteBeen.addAll(dynamicDetail.getData().getEvent_note());
        contentStructureBeen.addAll(dynamicDetail.getData().getContent_structure());
        Log.i("info", "----sizecomment--" + contentStructureBeen.toString());
        //判断评论是否为空
        if (dynamicDetail.getData().getComment_list().size() == 0) {
            comment_tv.setText("评论(0)");
            no_commment_tv.setVisibility(View.VISIBLE);
            comment_ll.setVisibility(View.INVISIBLE);
        } else {
            int size = comment_list.size();
            Log.i("info", "----sizecomment--" + size);
            comment_tv.setText("评论(" + size + ")");
            no_commment_tv.setVisibility(View.INVISIBLE);
            comment_ll.setVisibility(View.VISIBLE);
            DynamicDetail.DataBean.CommentListBean commentListBean = comment_list.get(0);
            //加载头像
            String avatar = commentListBean.getAvatar();
            Picasso.with(this).load(avatar).into(avatar_ci);
            commmentnameAndTime_tv.setText(commentListBean.getUsername());
            String create_time = commentListBean.getCreate_time();
            // Keeps only the text before the first space of the creation time; a value with no
            // space is kept whole.
            String[] split1 = create_time.split(" ");
            String time = split1[0];
            time_tv.setText(time);
            commmentContent_tv.setText(commentListBean.getContent());
        }
        //详情页布局
        address_tv.setText(poi);
        addressDetail_tv.setText(address);

        //判断详情页是否有数据
        if (dynamicDetail.getData().getEvent_note().size() == 0) {
            detail_ll.setVisibility(View.GONE);
        } else {
            // The first two event notes (the only one, if one) are dropped before the list
            // adapter shows the rest.
            eventNoteBeen.remove(0);
            da_adapter.notifyDataSetChanged();
            if (eventNoteBeen.size() > 0) {
                eventNoteBeen.remove(0);
                da_adapter.notifyDataSetChanged();
            }

        }
        //内容结构的布局
        if (dynamicDetail.getData().getContent_structure().size() == 0) {
            content_ll.setVisibility(View.INVISIBLE);
        } else {
            content_ll.setVisibility(View.VISIBLE);
            // Removes the views from the previous load so a reload does not stack a second copy.
            content_ll.removeAllViews();
            for (int i = 0; i < contentStructureBeen.size(); i++) {
                DynamicDetail.DataBean.ContentStructureBean contentStructureBean = contentStructureBeen.get(i);
                int type = contentStructureBean.getType();
                if (type == 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.goods_detail_title, null);
                    TextView tv = (TextView) view.findViewById(R.id.detailName_tv);
                    tv.setText(contentStructureBean.getContent());
                    content_ll.addView(view);
                } else if (type == 2) {
                    ImageView image = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentStructureBean.getSize().get(1));
                    // getSize() is read as [width, height] of the source image, and the height is
                    // scaled to the screen width. With a 1080-pixel screen and a size of [750,
                    // 500], the height is 1080*500/750 = 720. Multiplying first keeps integer
                    // division from rounding to zero early. This value replaces the height passed
                    // to the constructor.
                    int size = screenWidth * contentStructureBean.getSize().get(1) / contentStructureBean.getSize().get(0);
                    layoutParams.height = size;
                    layoutParams.setMargins(0, 20, 0, 20);
                    image.setLayoutParams(layoutParams);
                    image.setAdjustViewBounds(true);
                    // FIT_XY stretches the image to the computed box. That box already has the
                    // source aspect ratio, so the image is not distorted.
                    image.setScaleType(ImageView.ScaleType.FIT_XY);

                    ImageLoaderUtil.getInstance().loadImage(XianApplication.context(),
                            new ImageLoader.Builder()
                                    .url(contentStructureBean.getContent())
                                    .placeHolder(R.mipmap.placeholdermid)
                                    .imgView(image)
                                    .build());
                    image.setPadding(0,8,0,8);
                    content_ll.addView(image);
                }else if(type==0){
                    // Plain paragraph with fixed margins, a 13sp text size and extra line spacing.
                    TextView content = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(30, 4, 20, 4);
                    content.setLayoutParams(layoutParams);
                    content.setText(contentStructureBean.getContent());
                    content.setTextSize(13);
                    content.setLineSpacing(5f, 1.2f);
                    content_ll.addView(content);
                }
            }
        }
    }

    //    初始化viewpager
    private void initViewPager() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        float density = dm.density;        // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi;    // 屏幕密度dpi（120 / 160 / 240）
        float xdpi = (dm.xdpi);        // 屏幕分辨率（px/inch）
        float ydpi = (dm.ydpi);        // 屏幕分辨率（px/inch）
        // Pixel size of the display. The density values read just above are not used anywhere else
        // in this method.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        // The slideshow fills exactly one screen, so the description panel sized below begins one
        // screen down the scroll view.
        ViewGroup.LayoutParams lp = slideShowView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        slideShowView.setLayoutParams(lp);
        //设置详情页面的宽和高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this));
        mLLDesc.setLayoutParams(layoutParams);

    }

    //滑动监听
    @Override
    public void OnScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // The fade distance is the screen height minus the header bar height, and ratio is the
        // scroll offset clamped to that range, giving 0 to 1. For example, with a 1920-pixel
        // screen and a 160-pixel bar the distance is 1760; at t = 880 the ratio is 0.5, the header
        // alpha is 127 and the fading texts are at 0.5.
        int headerHeight = (screenHeight - rl_rl.getHeight());
        float ratio=(float) Math.min(Math.max(t, 0), headerHeight) / headerHeight;
        int newAlp = (int) (ratio* 255);
        Log.i("info", "-----newAlp--" + ratio);
        actionBarbackgroundDrawable.setAlpha(newAlp);
        detail_tv.setAlpha(1-ratio);
        dsummary.setAlpha(1-ratio);
        dTextprice.setAlpha(1-ratio);
        down_iv.setAlpha(1-ratio);
        textView1.setAlpha(1-ratio);
        // The compact bar ll_ll appears once the page is more than a tenth of the way through the
        // fade. With the numbers above, that is past t = 176.
        if (ratio > 0.1) {
            ll_ll.setVisibility(View.VISIBLE);
        } else {
            ll_ll.setVisibility(View.GONE);
        }
    }


    //购买，未登录时跳转登录页
    public void buy(View view) {

        // Reads the stored id again here instead of using the user_id field.
        SharedPreferences sp = getSharedPreferences("user_id", MODE_PRIVATE);
        int userId = sp.getInt("userid", 0);
        if (userId == 0) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("Tag", "2");
            startActivity(intent);
        } else {
            // Nothing happens until the detail has loaded, nor for an event without tickets.
            if (dynamicDetail != null && dynamicDetail.getData().getTickets().size() > 0) {

                // The title sent to payment comes from the launching intent, not from the server
                // response. getString returns null if the intent has no "title".
                String title = getIntent().getExtras().getString("title");
                Bundle bundle = new Bundle();
                bundle.putSerializable("events", dynamicDetail);
                bundle.putString("title", title);
                bundle.putInt("leo_id", leo_id);
                // PayActivity 按活动报名（isOpen 4）读票、票 id 和图片：买第一种票
                bundle.putSerializable("info", dynamicDetail.getData().getTickets().get(0));
                bundle.putInt("isOpen", 4);
                bundle.putString("id", dynamicDetail.getData().getTickets().get(0).getId() + "");
                // Uses the first image, so the response's image list must not be empty when there
                // are tickets.
                bundle.putString("image", dynamicDetail.getData().getImgs().get(0));
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }

    /**
     * Closes the page with the same left-to-right slide that onKeyDown uses for the back key.
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_of_right);
    }

    public void share(View view) {
        if (dynamicDetail != null && dynamicDetail.getData() != null) {

            // Initialised on every share tap; onDestroy stops it.
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            oks.setTitle(dynamicDetail.getData().getTitle());
            // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
            oks.setTitleUrl(dynamicDetail.getData().getUrl());
            // text是分享文本，所有平台都需要这个字段
            oks.setText(dynamicDetail.getData().getSummary());
            List<String> imgs = dynamicDetail.getData().getImgs();
            for (int i = 0; i < imgs.size(); i++) {
                String imageUrl = imgs.get(i);
                oks.setImageUrl(imageUrl);
            }
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(dynamicDetail.getData().getUrl());
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite("闲时");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(dynamicDetail.getData().getUrl());
            // 使用监听器来分别处理不同平台的分享内容设置
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // Only for Sina Weibo, the text becomes the summary with the page URL appended
                    // straight after it.
                    if (SinaWeibo.NAME.equals(platform.getName())) {

                        paramsToShare.setText(dynamicDetail.getData().getSummary() + dynamicDetail.getData().getUrl());

                    }
                }
            });

            // 启动分享GUI
            oks.show(this);
        } else {
            // Shown when share is tapped before the first detail response has arrived.
            Toast.makeText(this, "您点太快啦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An is_like value of true sends delete=1 to remove the favourite; otherwise it adds one. The
     * icon and is_like change only in onResponse, so they follow the server's reply. A failed
     * request keeps the old state and shows a toast with the exception.
     */
    public void collect(View view) {
        int uid = sp.getInt("userid", 0);
        Log.e("hc", "uid" + uid);
        if (uid != 0) {

            Log.e("hc", "" + uid);
            if(is_like){
                // root_type 1 with root_id set to eventId identifies this event as the collected
                // item.
                OkHttpUtils.post().url(ApiUrl.COLLECT)
                        .addParams("root_type", "1")
                        .addParams("root_id", "" + eventId)
                        .addParams("user_id", "" + uid)
                        .addParams("delete", "1")
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(DetailPages.this, "服务器开小差啦~~" + e, Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String string, int id) {
                                Log.i("info", "----uncollect--" + eventId + "----" + uid);
                                Log.i("info", "----uncollect--" + string);
                                collect_iv.setImageResource(R.mipmap.noshoucang);
                                is_like=false;
                                Log.e("hc", string);
                            }
                        });





            }else{
                // The same request without the delete parameter adds the favourite.
                OkHttpUtils.post().url(ApiUrl.COLLECT)
                        .addParams("root_type", "1")
                        .addParams("root_id", "" + eventId)
                        .addParams("user_id", "" + uid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(DetailPages.this, "服务器开小差啦~~" + e, Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String s, int id) {
                                Log.i("info", "----collect--" + eventId + "----" + uid);
                                Log.i("info", "----collect--" + s);
                                collect_iv.setImageResource(R.mipmap.shoucang);
                                is_like=true;
                                JsonParser parser = new JsonParser();
                                parser.parse(s).getAsJsonObject();
                                Log.e("hc", s);
                            }
                        });
            }

        } else {
            // A user who is not logged in goes to Login with Tag "2", the same as in buy.
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("Tag", "2");
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_ll:
                // Opens the full comment list for this event.
                Intent intent = new Intent(this, CommmentActivity.class);
                intent.putExtra("eventId", eventId);
                startActivity(intent);
                break;
        }

    }

    /**
     * Does nothing until the detail has loaded.
     */
    public void location(View view) {
        if (dynamicDetail == null) return;
        Intent intent = new Intent(this, LocationActivity.class);
        String position = dynamicDetail.getData().getPosition();
        String address = dynamicDetail.getData().getAddress();
        // The position string is read as "latitude,longitude". For example, "34.2,108.9" gives la
        // = 34.2 and lo = 108.9. A string without a comma makes split[1] throw.
        String[] split = position.split(",");
        String longitude = split[1];
        String latitude = split[0];
        double lo = Double.parseDouble(longitude);
        double la = Double.parseDouble(latitude);
        // Coordinates of exactly 0,0 are treated as no location given, and a toast is shown
        // instead of opening the map.
        if(lo == 0 && la == 0){
            Toast.makeText(this,"该商家没有提供地理位置",Toast.LENGTH_SHORT).show();
        }else{
            // The same coordinates are sent under two pairs of keys, "longitude"/"latitude" and
            // "lo"/"la", next to the address.
            intent.putExtra("longitude", lo);
            intent.putExtra("latitude", la);
            intent.putExtra("address", address);
            intent.putExtra("lo", lo);
            intent.putExtra("la", la);
            Log.i("info", "------lo--" + lo + "--" + la);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,R.anim.out_of_left);
        }

    }

    public void detail(View view) {
        // The target offset is the same fade distance that OnScrollChanged uses, so the scroll
        // ends with the header fully opaque and the first-screen texts faded out. The third
        // argument is 1000.
        notifyingScrollView.smoothScrollToSlow(0, screenHeight - rl_rl.getHeight(),1000);
    }
    /**
     * The back key closes the page with the same animation as back(); every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left,R.anim.out_of_right);
            handled= true;
        }else{

            handled=super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
