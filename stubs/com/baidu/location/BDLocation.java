// Stand-in for Baidu location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

/**
 * A result without a fix: type TypeCriteriaException, no coordinates and no address.
 */
public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final Address mAddress = new Address();

    public int getLocType() {
        return TypeCriteriaException;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public Address getAddress() {
        return mAddress;
    }
}
