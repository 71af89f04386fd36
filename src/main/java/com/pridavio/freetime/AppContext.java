/*
 * Application subclass that runs the base class setup, then publishes itself and a private
 * preference file through XianApplication's static fields, hands itself to UmengUtils.initUmeng,
 * and keeps an activity manager in step with every activity's creation and destruction. The API
 * client and the activity manager are lazily created static singletons shared by the whole
 * process, so any class can reach them through getApi() and getActivityManager() without holding
 * this instance. Two static helpers read the version name and build a device identifier from Build
 * fields.
 */
package com.pridavio.freetime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dorvenor.sheep.common.application.AbstrsctApp;
import com.dorvenor.sheep.common.application.ActivityManagerImpl;
import com.dorvenor.sheep.common.application.DefaultActivityManager;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.pridavio.freetime.api.Api;
import com.pridavio.freetime.api.ApiImpl;
import com.pridavio.freetime.global.XianApplication;

import java.util.UUID;

/**
 * 应用入口（清单中的 Application）：持有接口实现和 Activity 管理器。
 */
public class AppContext extends AbstrsctApp {

    /**
     * Created on the first getApi() call and reused for the rest of the process.
     */
    private static Api mApi;

    private static ActivityManagerImpl mActivityManager;

    @Override
    public void onCreate() {
        // context()/resources() are set by the super class first: AppConfig and DataManger read
        // them in their class initialisers.
        super.onCreate();
        // 旧版代码仍通过 XianApplication 的静态字段取上下文和偏好
        XianApplication.mContext = this;
        // The preference file is named "user_id" and opened private to this app.
        XianApplication.sp = getSharedPreferences("user_id", Context.MODE_PRIVATE);
        UmengUtils.initUmeng(this);
        // exitApp 结束的是这里登记的 Activity：创建时登记，销毁时移除
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getActivityManager().addActivity(activity);
            }

            // The cast holds because getActivityManager() only ever creates a
            // DefaultActivityManager, and the field is private to this class.
            @Override
            public void onActivityDestroyed(Activity activity) {
                ((DefaultActivityManager) getActivityManager()).remove(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    /**
     * 网络接口，全局只有一个实例
     */
    public static Api getApi() {
        if (mApi == null) {
            mApi = new ApiImpl();
        }
        return mApi;
    }

    /**
     * Same lazy pattern as getApi(); the lifecycle callbacks above call this, so the manager
     * exists from the first activity on.
     */
    public static ActivityManagerImpl getActivityManager() {
        if (mActivityManager == null) {
            mActivityManager = new DefaultActivityManager();
        }
        return mActivityManager;
    }

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName() {
        try {
            return context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 由硬件信息生成的设备标识，不需要任何权限，同一台设备每次都相同
     */
    public static String getPseudoUniqueID() {
        // Builds "35" followed by seven digits, each the length of one Build string modulo 10; for
        // example a BOARD of 12 characters contributes the digit 2.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10);
        // The prefix string's int hashCode, widened to long, fills the high 64 bits of the UUID
        // and SERIAL's hashCode the low 64 bits, so devices whose Build strings have the same
        // lengths and whose serials hash alike share an id.
        return new UUID(devIDShort.hashCode(), Build.SERIAL.hashCode()).toString();
    }
}
