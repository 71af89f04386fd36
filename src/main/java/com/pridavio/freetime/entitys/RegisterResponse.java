package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/**
 * 注册和找回密码的返回。调用方直接读 code 字段，所以这里自己声明 code/msg，
 * 不继承 BaseEntity（同名字段会让 Gson 报重复）。
 */
public class RegisterResponse {

    public int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }
}
