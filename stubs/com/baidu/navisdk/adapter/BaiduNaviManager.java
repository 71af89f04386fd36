// Stand-in for Baidu navigation SDK (not served by any registry): only the members this app calls.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

/**
 * There is no navigation engine: init reports initFailed and launchNavigator reports onRoutePlanFailed.
 */
public class BaiduNaviManager {
    private static final BaiduNaviManager sInstance = new BaiduNaviManager();

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return sInstance;
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener naviInitListener,
                     BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
        // onAuthResult and initSuccess are never called here, whereas the Baidu navigation SDK
        // reports its key check through onAuthResult and a working engine through initSuccess.
        if (naviInitListener != null) {
            naviInitListener.initStart();
            naviInitListener.initFailed();
        }
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   RoutePlanListener listener) {
        if (listener != null) listener.onRoutePlanFailed();
        return false;
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playEnd();

        void playStart();
    }

    public static class TTSPlayMsgType {
        public static final int PLAY_START_MSG = 1;
        public static final int PLAY_END_MSG = 2;
    }
}
