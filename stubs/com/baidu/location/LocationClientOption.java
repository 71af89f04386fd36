// Stand-in for Baidu location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType;
    private LocationMode locationMode;
    private String prodName;
    private int scanSpan;
    private String addrType;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Only stored: no repeated reports follow, while the Baidu SDK requests locations periodically
     * at this interval.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
