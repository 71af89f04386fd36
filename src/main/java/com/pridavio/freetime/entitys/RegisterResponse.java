/*
 * Parses the register and reset-password response, whose data is the shared DataBean user record.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/**
 * 注册和找回密码的返回。调用方直接读 code 字段（BaseEntity 的公开字段）。
 */
public class RegisterResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
