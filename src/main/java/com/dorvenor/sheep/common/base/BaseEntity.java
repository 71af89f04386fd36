/*
 * The getters return the public fields as they are, so a value a caller writes directly is what
 * they report.
 */
package com.dorvenor.sheep.common.base;

/**
 * 接口返回的公共部分：code（1 为成功）和 msg。字段公开，部分调用方直接读写 code/msg。
 */
public class BaseEntity {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
