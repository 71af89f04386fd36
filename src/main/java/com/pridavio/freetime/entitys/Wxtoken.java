/*
 * Read-only pair of the access token and openid returned by the token request.
 */
package com.pridavio.freetime.entitys;

/** 微信 oauth2/access_token 的返回。 */
public class Wxtoken {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
