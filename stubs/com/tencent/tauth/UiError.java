// Stand-in for Tencent QQ open SDK (not served by any registry): only the members this app calls.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
