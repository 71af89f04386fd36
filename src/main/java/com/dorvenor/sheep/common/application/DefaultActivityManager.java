/*
 * Keeps open activities in a stack by extending Stack itself, so the manager is the collection.
 * Added activities go on top, and the top one is the current activity. Every finish method removes
 * entries and calls finish on them. exitApp clears the stack before asking the system to stop the
 * package and then killing the process.
 */
package com.dorvenor.sheep.common.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 管理类
 */
public class DefaultActivityManager extends Stack<Activity> implements ActivityManagerImpl {

    @Override
    public void addActivity(Activity activity) {
        super.add(activity);
    }

    /**
     * Throws rather than returning null when nothing has been added, so callers must handle the
     * empty case.
     */
    public Activity currentActivity() throws Exception {
        if (this.isEmpty()) {
            throw new Exception("Activity Stack 长度为空");
        }
        return super.lastElement();
    }

    @Override
    public void finishActivity() {
        // An empty stack ends here with only a printed stack trace.
        try {
            System.out.println("finish");
            Activity activity = currentActivity();
            finishActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishActivity(Activity activity) {
        super.remove(activity);
        activity.finish();
    }

    @Override
    public void finishClass(Class<?> cls) {
        // Matches the exact runtime class, so subclasses are skipped. The break stops after the
        // first match, so iteration never continues over a stack that was just modified.
        for (Activity activity : this) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    @Override
    public void finishAllActivity() {
        for (int i = 0, size = super.size(); i < size; i++) {
            Activity activity = super.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        super.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block, so the process is killed even if the system-service calls above
        // fail.
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
