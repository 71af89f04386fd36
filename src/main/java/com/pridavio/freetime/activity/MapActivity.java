/*
 * Shows one destination on an AMap map and hands it to an external map app as a geo: URI. The
 * MapView follows the activity lifecycle: onCreate creates it, onResume calls init and then
 * resumes it, and onSaveInstanceState and onDestroy pass their calls on. init places the marker
 * straight from a "wj" coordinate extra. When that extra is absent, init starts an asynchronous
 * geocode of the "title" and "city" extras, whose answer arrives in onGeocodeSearched. Both paths
 * set geoMarker and the shared location string, which the navigation button and a tap on the
 * marker then open.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.AMapUtil;
import com.pridavio.freetime.view.MapUI;

/**
 * 地图详情页面，显示目的地并支持跳转导航
 */
public class MapActivity extends BaseBackActivity<MapUI> implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
  MapView mMapView;
  private AMap aMap;
  public double lon = 109.49506999999994;//经度
  public double lat = 18.25984;//纬度
  /**
   * Camera target for the first animation in init, used before the destination is known.
   */
  private LatLonPoint latLonPoint = new LatLonPoint(40.003662, 116.465271);
  /**
   * Created by whichever init path finds the destination; onMarkerClick compares tapped markers
   * against it.
   */
  private Marker geoMarker;
  private GeocodeSearch geocoderSearch;
  /**
   * Set by init or onGeocodeSearched, and read by onClick and onMarkerClick when they launch
   * navigation.
   */
  String location;
  String text;
  String city;
  String adress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mapshow);
    // The view is looked up and created here because onResume calls getMap on it right afterwards.
    mMapView = (MapView) findViewById(R.id.mapView);
    // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
    mMapView.onCreate(savedInstanceState);

  }

  @Override
  protected void bindEventListener() {
    getBaseTitleBar().setCenterTitle("地图详情");
    getBaseTitleBar().setLeftBackButton("", this);
    getBaseTitleBar().setRight1Button("导航", this);
  }

  @Override
  protected Class<MapUI> getDelegateClass() {
    return MapUI.class;
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * 方法必须重写
   */
  @Override
  public void onResume() {
    super.onResume();
    // init runs on every resume; the aMap null check limits map setup to the first call, but the
    // intent extras are read again each time.
    init();
    mMapView.onResume();

  }

  /**
   * 方法必须重写
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mMapView != null) {
      // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
      mMapView.onDestroy();
    }



  }

  /**
   * 方法必须重写
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  /**
   * 初始化AMap对象
   */
  private void init() {
    if (aMap == null) {
      aMap = mMapView.getMap();
      aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));//设置地图当前可视区域 缩放比例  15
      aMap.getUiSettings().setScaleControlsEnabled(false);//不显示比例尺
      aMap.setOnMarkerClickListener(this);
    }
    text = getIntent().getStringExtra("title");
    city = getIntent().getStringExtra("city");
    adress = getIntent().getStringExtra("address");
    String wj = getIntent().getStringExtra("wj");
    // "wj" is read as "latitude,longitude": for "18.25,109.49" the LatLng gets latitude 18.25 and
    // longitude 109.49, and location becomes "geo:18.25,109.49?q=" followed by the converted
    // address.
    if (wj != null) {
      String[] str = wj.split(",");
      if (str.length == 2) {
        LatLng latLng = new LatLng(Double.parseDouble(str[0]), Double.parseDouble(str[1]));
        // lon and lat keep their defaults unless this branch runs.
        this.lon = latLng.longitude;
        this.lat = latLng.latitude;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        geoMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title("目的地：")
                .snippet(adress));

        geoMarker.setPosition(latLng);
        geoMarker.showInfoWindow();
        location = "geo:" + lat + "," + lon + "?q=" + AMapUtil.SBCchange(adress);

      }

    } else {
      // With no coordinates, the destination comes from geocoding the title within the city, and
      // the answer is delivered to onGeocodeSearched on this activity.
      geocoderSearch = new GeocodeSearch(this);//创建地址搜索
      geocoderSearch.setOnGeocodeSearchListener(this);
      GeocodeQuery query = new GeocodeQuery(text, city);
      geocoderSearch.getFromLocationNameAsyn(query);//异步查询地址（根据地址去查询经纬度）


    }


  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left_back:
        finishAnimationActivity();
        break;
      case R.id.btn_right_1:
        // Until a destination is known (geocoding pending or failed, or "wj" not two numbers)
        // there is nothing to navigate to.
        if (location == null) {
          ToastUtil.showTextToast("地址未找到");
          break;
        }
        // Hands the geo: URI to any app that handles ACTION_VIEW; startActivity throws when no app
        // does, and the catch turns that into a toast.
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse(location));
        try {
          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtil.showTextToast("您未安装地图应用");
        }
        break;
    }
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    // Only the destination marker starts navigation; returning false leaves the map's default
    // marker-click handling in place.
    if (marker.equals(geoMarker)) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri
              .parse(location));
      try {
        startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
        ToastUtil.showTextToast("未安装地图应用");
      }
    }
    return false;
  }

  @Override
  public void onGeocodeSearched(GeocodeResult result, int rCode) {
    if (rCode == 1000) {//1000代表搜索成功
      // A success code with an empty or missing list does nothing, so location stays null and no
      // toast appears.
      if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
        GeocodeAddress address = result.getGeocodeAddressList().get(0);//返回的经纬度集合允许多个，取第一个
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
        // The marker is created only once, and any later result just moves it.
        if (geoMarker == null) {
          geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
        }
        geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
        geoMarker.showInfoWindow();
        location = "geo:" + address.getLatLonPoint() + "?q=" + AMapUtil.SBCchange(text);
        System.out.println(location);
      }
    } else {
      ToastUtil.showTextToast("地址未找到");
    }
  }

  @Override
  public View getInfoWindow(Marker marker) {
    return null;
  }

  @Override
  public View getInfoContents(Marker marker) {
    return null;
  }
}
