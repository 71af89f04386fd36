/*
 * Declares the contract for tracking open activities, reaching the newest one, finishing one, a
 * class or all of them, and exiting the app.
 */
package com.dorvenor.sheep.common.application;

import android.app.Activity;
import android.content.Context;

public interface ActivityManagerImpl {

    void addActivity(Activity activity);

    Activity currentActivity() throws Exception;

    void finishActivity();

    void finishActivity(Activity activity);

    void finishClass(Class<?> cls);

    void finishAllActivity();

    void exitApp(Context context);

}
