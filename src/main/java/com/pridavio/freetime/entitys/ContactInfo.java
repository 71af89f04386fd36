/*
 * Parses the contact response: data is a top-level list of entries, each pairing an int service
 * type with a number string.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 联系方式（getWechat）：service_type 为 0 时 number 是微信号。 */
public class ContactInfo extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int service_type;
        private String number;

        public int getService_type() {
            return service_type;
        }

        public String getNumber() {
            return number;
        }
    }
}
