/*
 * Shows a destination on a Baidu map and lets the user start turn-by-turn navigation there from
 * their own position. onCreate reads the destination from intent extras, builds the info-window
 * view, then sets up the map: it adds a destination marker and info window and starts a
 * LocationClient whose MyListener refreshes mylatitude/mylongitude every 5 seconds. When external
 * storage is mounted, the navigation engine is also initialized in a folder there. Tapping the
 * info window's navigation icon runs routeplanToNavi, which reads the latest own position plus the
 * converted la/lo extras and hands both nodes to BaiduNaviManager.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.pridavio.freetime.R;
import com.pridavio.freetime.baidumap.BaiduLocation;
import com.pridavio.freetime.baidumap.BaiduMapView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationActivity extends Activity {


    private MapView baiduMap_mv;
    private ImageView navigation_iv;
    private TextView tv_title;

    /**
     * Built in pathWindow from address_v, so initWight must have inflated that view first.
     */
    private InfoWindow mInfoWindow;
    private BaiduMap map;
    private String address;
    private LocationClient client;
    /**
     * Own position in bd09ll, first seeded from BaiduLocation's static fields in initData, then
     * overwritten by each accepted MyListener update; routeplanToNavi uses it as the route start.
     */
    private double mylatitude;
    private double mylongitude;
    private TextView address_tv;
    private View address_v;
    /**
     * Destination from the "longitude"/"latitude" extras, used for the marker, the info window and
     * map centering but not for the navigation end point.
     */
    private Double longitude;
    private Double latitude;
    private String myAddress;
    private HashMap<String, Marker> markers = new HashMap<String, Marker>();
    private BitmapDescriptor mCurrentMarker;
    private BaiduMapView baiduMapView;
    // 纬度和经度
    private double la;
    /**
     * la/lo come from the "la"/"lo" extras; routeplanToNavi treats them as GCJ-02 and converts
     * them to BD-09 for the navigation end node.
     */
    private double lo;

    /**
     * Bundle key under which DemoRoutePlanListener passes the start node to BNDemoGuideActivity.
     */
    public final static String ROUTE_PLAN_NODE = "routePlanNode";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 使用地图sdk前需先初始化
         */
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_location);
        initIntent();//获取参数
        initWight();//初始化控件
        initData();//初始化地图

        //初始化导航
        if (initDirs()) {
            // Navigation is initialized only when the SDK folder exists or could be made, since
            // initNavi passes mSDCardPath to the engine.
            initNavi();
        }

    }
    private static final String APP_FOLDER_NAME = "BNSDKSMap";
    private String mSDCardPath = null;

    /**
     * Returns false when external storage is not mounted or creating the APP_FOLDER_NAME folder
     * throws; on success mSDCardPath stays set for initNavi.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
    public void showToastMsg(final String msg) {
        // Posting to the UI thread lets this be called from callback threads as well as the main
        // thread.
        LocationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LocationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Route-plan callback for launchNavigator; it holds only the start node, which it forwards to
     * the guide screen.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        public void onJumpToNavigator() {
            /*
             * 设置途径点以及resetEndNode会回调该接口
             */
            Intent intent = new Intent(LocationActivity.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            // The node goes in as Serializable under ROUTE_PLAN_NODE, so the receiving activity
            // must read it back with that key.
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        public void onRoutePlanFailed() {
            Toast.makeText(LocationActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set only when auth fails (non-zero status), with the engine's message appended; stays null
     * after a successful auth.
     */
    String authinfo = null;

    private void initNavi() {
        // ttsHandler and ttsPlayStateListener are field initializers, so they already exist here
        // even though they are declared further down; initSuccess applies initSetting once the
        // engine is ready.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 != status) {
                    authinfo = "key校验失败, " + msg;
                }
                LocationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initSuccess() {
                initSetting();
            }

            @Override
            public void initFailed() {
                Toast.makeText(LocationActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }


        }, null, ttsHandler, ttsPlayStateListener);

    }
    /**
     * Receives TTS play messages from the navigation engine; start, end and any other type all
     * fall through without action.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case BaiduNaviManager.TTSPlayMsgType.PLAY_START_MSG: {
                    break;
                }
                case BaiduNaviManager.TTSPlayMsgType.PLAY_END_MSG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    private String getSdcardDir() {
        // External storage counts as usable only in the MEDIA_MOUNTED state; any other state
        // yields null, which makes initDirs skip navigation.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    /**
     * Runs from initSuccess, so these values are applied only after the engine has initialized.
     */
    private void initSetting() {
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);

    }

    private void initIntent() {
        Intent intent = getIntent();
        // Missing extras fall back to 0.0 and are boxed into the Double fields, so the marker is
        // then placed at (0, 0).
        longitude = intent.getDoubleExtra("longitude", 0.0);
        latitude = intent.getDoubleExtra("latitude", 0.0);
        address = intent.getStringExtra("address");
        la = intent.getDoubleExtra("la", 0.0);
        lo = intent.getDoubleExtra("lo", 0.0);
        Log.i("info","---location--"+longitude+"--"+latitude);

    }


    /**
     * Must run before initData, because pathWindow and routeplanToNavi rely on address_tv,
     * address_v and navigation_iv created here.
     */
    private void initWight() {


        baiduMap_mv = (MapView) findViewById(R.id.baiduMap_mv);
        baiduMapView = (BaiduMapView) findViewById(R.id.baidumapview);

        // The view is inflated with no parent so it can be handed to the map as an InfoWindow
        // rather than added to the layout.
        address_v = LayoutInflater.from(LocationActivity.this)
                .inflate(R.layout.view_baidumap, null);
        address_tv = (TextView) address_v.findViewById(R.id.address_tv);
        navigation_iv = (ImageView) address_v.findViewById(R.id.navigation_iv);
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_title.setText("位置");
        navigation_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                routeplanToNavi();
                Log.e("mylatitude", mylatitude + "=====" + mylongitude);
                Log.e("mylatitude", la + "=====" + lo);
            }
        });
    }

    /**
     * The locals la and lo shadow the fields. Gps takes (lon, lat), but gcj02_To_Bd09 builds its
     * result as Gps(bd_lat, bd_lon), so gps1.lon holds the BD latitude; reading gps1.lat into lo
     * and gps1.lon into la swaps them back, and srcL ends up as (bd_lat, bd_lon). Example: with
     * both extras missing, la = lo = 0 gives bd_lon 0.0065 and bd_lat 0.006, so the end node sits
     * at latitude 0.006, longitude 0.0065.
     */
    private void routeplanToNavi() {
        // 初始化起點節點
        // 我的位置已是 bd09ll（定位设置），商家地址在下面转成 bd09
        BNRoutePlanNode.CoordinateType coType = BNRoutePlanNode.CoordinateType.BD09LL;
        Gps gps = new Gps(mylongitude, mylatitude);
        Gps gps1 = gcj02_To_Bd09(la, lo);
        double gpsLong = gps.lon;
        double gpsLat = gps.lat;
        double lo = gps1.lat ;
        double la = gps1.lon ;
        LatLng srcLL = new LatLng(gpsLat, gpsLong);
        LatLng srcL = new LatLng(la, lo);
        BNRoutePlanNode sNode = new BNRoutePlanNode(srcLL.longitude, srcLL.latitude, "我的地点", null, coType);
        final BNRoutePlanNode eNode = new BNRoutePlanNode(srcL.longitude, srcL.latitude, "商家地址", null,
                coType);
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // Only the start node reaches DemoRoutePlanListener, so the guide screen receives
            // sNode and not the destination.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
        }
    }
    /**
     * This is π·3000/180, used as the angular scale for the small sin/cos adjustments in
     * gcj02_To_Bd09.
     */
    public static double pi = 3.14159265358979324 * 3000.0 / 180.0;
    // 84（WGS-84------GPS)
    // 02（国测局-------谷歌)
    // 09（百度)
    public static class Gps {
        public double lat;
        public double lon;

        public Gps(double lon, double lat) {
            this.lat = lat;
            this.lon = lon;
        }


    }

    /**
     * 02(谷歌)转换09（百度）
     */
    public static Gps gcj02_To_Bd09(double gg_lat, double gg_lon) {
        // Works in polar form: z is the radius and theta the angle of (lon, lat), each nudged by a
        // tiny term, then converted back with fixed offsets added. For input (0, 0): z = 0, theta
        // = 0.000003, bd_lon = 0.0065, bd_lat = 0.006.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new Gps(bd_lat, bd_lon);
    }

    /**
     * Map zoom and the seed position are set before the overlays. The LocationClient is built
     * before initLocation because initLocation configures that client, and start comes last so
     * updates only arrive once the options are set.
     */
    private void initData() {
        map = baiduMap_mv.getMap();

        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        map.setMapStatus(msu);
        BaiduLocation.getLocation(this);
        myAddress = BaiduLocation.myCityadd;
        mylongitude = BaiduLocation.mylongitude;
        mylatitude = BaiduLocation.mylatitude;
        overLayout(longitude, latitude);
        pathWindow();
        client = new LocationClient(getApplicationContext());
        initLocation();
        client.registerLocationListener(new MyListener());
        client.start();


    }


    /**
     * The info window carries address_v, so its navigation icon stays clickable on the map; the
     * -47 is the y offset relative to the destination point.
     */
    public void pathWindow() {
        address_tv.setText(address);
        LatLng pt = new LatLng(latitude, longitude);
        mInfoWindow = new InfoWindow(address_v, pt, -47);
        map.showInfoWindow(mInfoWindow);


    }

    /**
     * Each call adds a new overlay; the marker is not kept in the markers map, so it cannot be
     * looked up later.
     */
    public void overLayout(Double longitude, Double latitude) {
        Log.i("info", "----longit--"+longitude + "---" + latitude + "----a-" + address);
        // 创建标注图层

        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location2x);

        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        // 在地图上添加Marker，并显示
        map.addOverlay(option);
    }

    /**
     * bd09ll results match the BD09LL coordinate type that routeplanToNavi gives the start node,
     * so own positions need no conversion. A 5000 ms scan span gives repeated updates rather than
     * a single fix.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);// 是否打开gps进行定位
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setProdName("zhongchengbus");
        //设置产品线名称。强烈建议您使用自定义的产品线名称，方便我们以后为您提供更高效准确的定位服务。
        option.setScanSpan(5000);
        //小于1秒则一次定位;大于等于1秒则定时定位
        option.setAddrType("all");//返回的定位结果包含地址信息
        client.setLocOption(option);//把以上的配置 注册 设置到定位客户端中去
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic updates started in initData before the map view is torn down.
        client.stop();
        baiduMap_mv.onDestroy();
    }

    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    /**
     * Only network-located results are accepted (the LocType check in onReceiveLocation), so other
     * fix types leave the stored position unchanged.
     */
    private class MyListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取位置 或者 错误码
            if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
                //结果码161 网络定位成功  手机端按照每5000毫秒（5秒）定位请求一次
                // 获得我当前所在地址
                myAddress = location.getAddrStr();
                String country = location.getCountry();
                String city = location.getCity();
                String province = location.getProvince();
                String street = location.getStreet();
                Log.i("info", "=====" + address + "====");
                Log.i("info", "=====" + country + "===");
                Log.i("info", "=====" + province + "===");
                Log.i("info", "=====" + city + "===");
                Log.i("info", "=====" + street + "===");
                // 你现在的位置坐标
                 mylatitude = location.getLatitude();
                 // These overwrite the seeded values that routeplanToNavi reads when the
                 // navigation icon is tapped.
                 mylongitude = location.getLongitude();

                //添加我的位置坐标
                LatLng point = new LatLng(mylatitude, mylongitude);
                // 构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.my_location);
                // 构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                // 在地图上添加Marker，并显示
                map.addOverlay(option);
                Log.i("info", "----longit---"+String.valueOf(longitude)+ "---" +String.valueOf( latitude) + "----a-" + address);
                // Each accepted update adds another my-location marker without removing earlier
                // ones, and recenters the map on the destination extras rather than on the user's
                // own position.
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude,longitude)));

            }
        }
    }

}
