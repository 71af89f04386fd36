// Stand-in for Sina Weibo SDK (not served by any registry): only the members this app calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
