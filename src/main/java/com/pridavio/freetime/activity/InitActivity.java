/*
 * Shows the launch screen, reports an app_launch event with device details, loads merchant info
 * when logged in and the image-signing keys, then routes to either the guide pages or the main
 * screen. When the sign request ends, a launch is scheduled four seconds later, guarded by
 * isClick. Tapping the ad image sets isClick so that the timer does not replace the ad's target
 * screen, and returning from that screen calls launchApp directly. launchApp reports the launch to
 * the server, picks the next screen from the stored launch count and the server reply, then
 * finishes this activity. onLocationChanged saves the coordinates and the current city to
 * preferences and schedules the same guarded launch.
 */
package com.pridavio.freetime.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.Gson;
import com.mcxiaoke.packer.helper.PackerNg;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.BusinessInfo;
import com.pridavio.freetime.entitys.CityBean;
import com.pridavio.freetime.entitys.CityResponse;
import com.pridavio.freetime.entitys.InitResponse;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.PhotoSignResponse;
import com.pridavio.freetime.receiver.PushReceiverUtils;
import com.pridavio.freetime.util.Constants;
import com.pridavio.freetime.util.DateTimeUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class InitActivity extends FragmentActivity implements AMapLocationListener {
    private ImageView mLogoImg;
    private ImageView mSlapeImg, mMarketImg;
    /**
     * Set when the ad image is tapped and cleared in onResume; every delayed launch runnable
     * posted by startAction or initData checks it and skips launching while it is true.
     */
    private boolean isClick;
    /**
     * When non-null and non-empty, onLocationChanged searches this list for the id of the located
     * city.
     */
    private CityResponse citys;
    private AMapLocationClient mLocationClient;
    /**
     * Stored launch count, read in launchApp and shared with its callbacks, which increment it and
     * save it back.
     */
    private int count;
    private BusinessInfo info;
    /**
     * Ad shown on the launch screen; the click handler returns at once while it is null.
     */
    private InitResponse.DataBean.InitDataBean dataBean;

    private boolean isStartLocation = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        // Event parameters use Chinese labels for time, app version, Android release, model and
        // brand, and are sent together as a single app_launch event.
        HashMap<String, String> shareMap = new HashMap<>();
        shareMap.put("当前时间", DateTimeUtil.getNowDateString());
        shareMap.put("APP当前版本", TDevice.getVersionName());
        shareMap.put("Android系统版本", Build.VERSION.RELEASE);
        shareMap.put("手机型号", Build.MODEL);
        shareMap.put("手机厂商", Build.BRAND);
        UmengUtils.onEvent(this, "app_launch", shareMap);
        initViews();
        initData();
    }

    private void initViews() {
        mLogoImg = (ImageView) findViewById(R.id.iv_logo);

        mSlapeImg = (ImageView) findViewById(R.id.slape);
        mSlapeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an ad there is nothing to open; the launch timer goes on.
                if (dataBean == null) return;
                isClick = true;
                mSlapeImg.setClickable(false);
                Intent intent = new Intent();
                // Root type selects the target: 0 opens a shop, 3 a shareable web page, 41 and 42
                // an activity detail, and 100 a web ad when it has a URL. On return, each started
                // screen reaches launchApp through onActivityResult.
                switch (dataBean.getRoot_type()) {
                    case 0:
                        // The shop id goes in as a string under shop_id, while the 41/42 case
                        // passes the raw id value.
                        intent.putExtra("shop_id", "" + dataBean.getId());
                        intent.setClass(InitActivity.this, ShopDetailActivity.class);
                        startActivityForResult(intent, 100);
                        break;
                    case 3:
                        intent.setClass(InitActivity.this, WebInfoActivity.class);
                        intent.putExtra("id", dataBean.getId() + "");
                        intent.putExtra("url", dataBean.getUrl());
                        intent.putExtra("img", dataBean.getImg());
                        intent.putExtra("title", dataBean.getTitle());
                        intent.putExtra("shareurl", dataBean.getUrl());
                        intent.putExtra("isAds", false);
                        startActivityForResult(intent, 106);
                        break;
                    case 41:
                    case 42:
                        intent.setClass(InitActivity.this, ActivityDetailActivity.class);
                        intent.putExtra("id", dataBean.getId());
                        startActivityForResult(intent, 100);
                        break;
                    // Type 100 with an empty URL falls through to default, because its break sits
                    // inside the if.
                    case 100:
                        if (!StringUtils.isEmpty(dataBean.getUrl())) {
                            intent.setClass(InitActivity.this, WebInfoActivity.class);
                            intent.putExtra("url", dataBean.getUrl());
                            intent.putExtra("title", dataBean.getTitle());
                            intent.putExtra("isAds", true);
                            startActivityForResult(intent, 100);
                            break;
                        }
                    default:
                        //此种情况下，3秒后再启动App
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                launchApp();
                            }
                        }, 3000);
                        break;
                }
            }
        });
        mMarketImg = (ImageView) findViewById(R.id.iv_market);
    }

    /**
     * Reads the install channel through PackerNg and shows a matching store badge for three known
     * channel values; any other channel hides the badge.
     */
    private void initMarket() {
        String market = PackerNg.getChannel(this);
        switch (market) {
            case "c_tb":
                mMarketImg.setImageResource(R.mipmap.market_pp);
                mMarketImg.setVisibility(View.VISIBLE);
                break;
            case "c_baidu":
                mMarketImg.setImageResource(R.mipmap.market_baidu);
                mMarketImg.setVisibility(View.VISIBLE);
                break;
            case "c_sx":
                mMarketImg.setImageResource(R.mipmap.market_samsung);
                mMarketImg.setVisibility(View.VISIBLE);
                break;
            default:
                mMarketImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        int code = aMapLocation.getErrorCode();
        // An error code of 0 marks a successful fix.
        if (aMapLocation != null && code == 0) {
            String city = aMapLocation.getCity();
            UmengUtils.onEvent(this, "onLocation", city + "");
            // One fix is enough, so updates stop here.
            mLocationClient.stopLocation();
            SharePrefrenUtil.setLat(aMapLocation.getLatitude() + "");
            SharePrefrenUtil.setLon(aMapLocation.getLongitude() + "");
            // Pinyin is set up with the city dictionary so that city names convert with their
            // city-specific readings.
            Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
            // Keeps the text before the first 市; for example "杭州市" gives "杭州". An empty city, or
            // one that begins with 市, gives an empty name.
            String cityName = city.split("市")[0];
            if (!StringUtils.isEmpty(cityName)) {
                SharePrefrenUtil.setLocation(cityName);
            } else {
                SharePrefrenUtil.setLocation("");
            }
            // Produces pinyin with no separator in lower case, so 杭州 becomes hangzhou.
            String pinyin = Pinyin.toPinyin(cityName, "").toLowerCase();
            CityBean cityBean = new CityBean();
            cityBean.setName(cityName);
            cityBean.setPinyin(pinyin);
            if (citys != null && citys.getList().size() > 0) {
                // Takes the id of the first entry whose name is a prefix of the full located city
                // string. If no entry matches, the id ends at 0; if there is no list, the id keeps
                // CityBean's default.
                for (CityBean cityBeans : citys.getList()) {
                    if (city.startsWith(cityBeans.name)) {
                        cityBean.setId(cityBeans.getId());
                        break;
                    } else {
                        cityBean.setId(0);
                    }
                }
            }
            Gson gson = new Gson();
            // The current city is saved as JSON holding its name, pinyin and id.
            SharePrefrenUtil.setCurrentCity(gson.toJson(cityBean));
            Constants.isStartLocation = true;
            // The push tag is set to the trimmed city name.
            PushReceiverUtils.setTag(cityName);
        } else {
            Log.e("AmapErr", "Location ERR:" + code);
            Constants.isStartLocation = false;
            mLocationClient.stopLocation();
        }
        // Success and failure alike schedule the delayed launch.
        startAction();
    }

    /**
     * Both requests are asynchronous. launchApp is scheduled once the sign request ends, whatever
     * its answer; the sign is stored only when the response has code 1.
     */
    protected void initData() {
        // 已登录时获取商户信息
        if (SharePrefrenUtil.isLogin()) {
            // The result is only stored in info; no launch step waits for it.
            AppContext.getApi().getBusinessInfo(new JsonCallback<BusinessInfo>(BusinessInfo.class) {
                @Override
                public void onSuccess(BusinessInfo o, Call call, Response response) {
                    info = o;
                }
            });
        }

        // 获取图片所需签名数据
        AppContext.getApi().getsign(new JsonCallback<PhotoSignResponse>(PhotoSignResponse.class) {
            @Override
            public void onSuccess(PhotoSignResponse o, Call call, Response response) {
                // On code 1, the sign, app id and bucket go into global Constants fields, where
                // later image requests read them.
                if (o.getCode() == 1) {
                    Constants.SIGN_KEY = o.getData().getSign();
                    Constants.SIGN_APP_ID = o.getData().getApp_id();
                    Constants.SIGN_BUCKET = o.getData().getBucket();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isClick) {
                                launchApp();
                            }
                        }
                    }, 4000);
                } else {
                    // Any other code still schedules the launch.
                    startAction();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Without the sign the app still starts; only its image requests lack it.
                startAction();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tap flag when the screen comes back to the foreground, so later timers can
        // launch again.
        isClick = false;
    }

    /**
     * Each call posts its own runnable, so several calls leave several pending checks, and each
     * one launches if isClick is false when it fires.
     */
    private void startAction() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isClick) {
                    launchApp();
                }
            }
        }, 4000);
    }

    private void launchApp() {
        // The count is read once here, and both callbacks below share it.
        count = SharePrefrenUtil.getCount();
        // On a first launch (count 0 or below), an extra report is sent with flag 1, and its reply
        // is ignored.
        if (count < 1) {
            // The device id is the brand concatenated with the pseudo-unique id.
            AppContext.getApi().launchNun(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "1", new JsonCallback<LaunchNum>(LaunchNum.class) {
                @Override
                public void onSuccess(LaunchNum o, Call call, Response response) {

                }
            });
        }
        // Every launch sends a report with flag 0, and its reply decides the next screen.
        AppContext.getApi().launchNun(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum info, Call call, Response response) {
                if (info.getCode() == 1) {
                    // The main screen opens only for a returning install (count 1 or more) whose
                    // data flag is false; otherwise the count is incremented and saved and the
                    // guide pages open. For example, count 0 shows the guide and saves 1, while
                    // count 1 with data false shows the main screen.
                    if (count >= 1 && !info.isData()) {
                        // 直接启动App主页
                        startActivity(new Intent(InitActivity.this, MainActivity.class));
                    } else {
                        SharePrefrenUtil.setCount(++count);
                        // 启动 引导页
                        startActivity(new Intent(InitActivity.this, GuidePageActivity.class));
                    }
                }

                // Finishing removes the launch screen from the back stack whatever the reply held.
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // On a network error, only the stored count decides: a first launch shows the
                // guide and saves the count, and any later launch shows the main screen.
                if (count < 1) {
                    SharePrefrenUtil.setCount(++count);
                    startActivity(new Intent(InitActivity.this, GuidePageActivity.class));
                } else {
                    startActivity(new Intent(InitActivity.this, MainActivity.class));
                }
                finish();
            }
        });
    }

    /**
     * Requests location, camera, storage and phone-state permissions together, then starts a
     * location client whose result arrives in onLocationChanged.
     */
    private void startLocation() {
        // A finishing or destroyed activity must not request permissions or start location.
        if (isDestroyed() || isFinishing()) return;
        isStartLocation = true;
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions' request emits one combined value, true only when all the
                        // listed permissions are granted.
                        if (aBoolean) {
                            // 获取权限
                            // 获取经纬度
                            mLocationClient = new AMapLocationClient(getApplicationContext());
                            mLocationClient.setLocationListener(InitActivity.this);
                            AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
                            mLocationClient.startLocation();
                        } else {
                            ToastUtil.showTextToast("主人，我被禁止啦，去设置权限设置那把我打开哟");
                            // A denial shows a toast and still schedules the delayed launch.
                            startAction();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after permissions were granted, hence the null check;
        // unregistering stops callbacks into the destroyed activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
        }
    }

    /**
     * 禁用后退键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 禁用按键的默认处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for all keys without calling the superclass, so Activity's own key-down
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;//禁止按下返回键
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from an ad target, whatever its request or result code, moves on to
        // launchApp.
        launchApp();
    }
}
