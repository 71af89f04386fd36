/*
 * Parses the login response; data is the shared DataBean user record from this package.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 登录和第三方登录的返回，data 为用户信息。 */
public class LoginResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
