// Stand-in for Tencent QQ open SDK (not served by any registry): only the members this app calls.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
