package com.dorvenor.sheep.common.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Application base: keeps the application context and its resources in statics, set in onCreate,
 * so framework code can reach them without a Context argument.
 */
public abstract class AbstrsctApp extends Application {

    private static Context sContext;
    private static Resources sResources;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sResources = sContext.getResources();
    }

    public static Context context() {
        return sContext;
    }

    public static Resources resources() {
        return sResources;
    }
}
