// Stand-in for Baidu location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
