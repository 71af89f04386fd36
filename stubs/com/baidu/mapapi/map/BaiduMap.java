// Stand-in for Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * Accepts map state, overlays and info windows without drawing them.
 */
public class BaiduMap {
    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void addOverlay(OverlayOptions options) {
    }
}
