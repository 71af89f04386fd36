// Stand-in for Sina Weibo SDK (not served by any registry): only the members this app calls.
package com.sina.weibo.sdk.api.share;

/**
 * errCode: 0 成功, 1 取消, 2 失败。
 */
public class BaseResponse {
    public int errCode;
}
