/*
 * Requests a device location through the Baidu location client and keeps the latest network-based
 * fix in static fields that any caller can read. getLocation builds a client with address lookup,
 * GPS and high-accuracy mode, registers a callback, then starts it. Each callback whose type is a
 * network location overwrites the shared fields and, if a listener was set beforehand through
 * setMyLocationListener, passes the same values on to it. Callers that need the values as soon as
 * they arrive must set the listener before calling getLocation.
 */
package com.pridavio.freetime.baidumap;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocation {

    /**
     * Stays -1, with myCity empty and the other strings null, until the first network fix arrives.
     */
    public static double mylongitude=-1;
    public static double mylatitude=-1;
    public static String myCity="";
    public static String myCityadd=null;
    public static String district=null;
    /**
     * Shared by every getLocation call, so a later setter call replaces the listener for requests
     * already running.
     */
    public static MyLocationListener myLocationListener;

    public static void setMyLocationListener(MyLocationListener myLocationListener) {
        BaiduLocation.myLocationListener = myLocationListener;
    }

    /**
     * Each call creates a new client, and the client stays running until a callback stops it.
     */
    public static void getLocation( Context context){

        final LocationClient locationClient = new LocationClient(context);   //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);                  //可选项，设置能获取区域标志
        option.setOpenGps(true);                                    //可选项，是否需要使用GPS定位，默认false
        option.setCoorType("bd09ll");                       //可选参数，设置返回经纬度类型
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        //设置高精度定位模式
        option.setProdName("zhongchengbus");               //可选项，设置产品线名称
        // Asks for a new fix every 5000 ms until stop() is called.
        option.setScanSpan(5000);        //设置发起连续定位请求的时间间隔
        option.setAddrType("all");                          //设置为all以返回详细地址

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    Log.d("baidulocation", "baidulocation -- 定位返回类型：" + bdLocation.getLocType());
                    // Only network-type results are handled; any other type is logged and leaves
                    // the stored values unchanged.
                    switch (bdLocation.getLocType()){
                        case BDLocation.TypeNetWorkLocation:

                            district = bdLocation.getAddress().district;
                            myCityadd = bdLocation.getAddrStr();
                            myCity = bdLocation.getCity();
                            mylongitude=bdLocation.getLongitude();
                            mylatitude=bdLocation.getLatitude();
                            Log.d("baidulocation", mylongitude + "\n"
                                    + mylatitude + "\n"
                                    + myCity + "\n"
                                    + district
                            );
                            // The client is stopped only when a listener exists; with no listener
                            // it keeps updating the static fields every 5000 ms.
                            if(myLocationListener!=null) {
                                myLocationListener.myLocatin(mylongitude, mylatitude, myCity, district);
                                //停止定位，省电
                                locationClient.stop();
                            }

                            break;
                    }


                }
            }
        });
        locationClient.start();
        locationClient.requestLocation();
        Log.d("baidulocation", "baidulocation");
    }


    public interface MyLocationListener{
        void myLocatin(double mylongitude, double mylatitude, String myCity, String ditrict);
    }


}
