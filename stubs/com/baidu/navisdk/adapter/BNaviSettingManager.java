// Stand-in for Baidu navigation SDK (not served by any registry): only the members this app calls.
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setRealRoadCondition(int mode) {
    }
}
