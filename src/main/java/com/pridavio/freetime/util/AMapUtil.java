/*
 * Converts an AMap search coordinate into a map LatLng and folds full-width characters to their
 * half-width forms.
 */
package com.pridavio.freetime.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具
 */
public class AMapUtil {

    /**
     * 搜索结果的坐标转成地图坐标
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 全角字符转半角（全角空格 12288 转成普通空格，其余全角字符减 65248）
     */
    public static String SBCchange(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
