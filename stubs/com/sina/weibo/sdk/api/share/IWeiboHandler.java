// Stand-in for Sina Weibo SDK (not served by any registry): only the members this app calls.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
