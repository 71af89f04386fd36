/*
 * Parses the WeChat Pay order response: data.pay_params is an object whose fields are each exposed
 * by a getter, and price is a display string. All parameters are Strings and are returned
 * unchanged.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

/** 微信下单的返回，pay_params 为调起微信支付所需的参数。 */
public class CreateOrderWXResponse extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public PayParamsBean pay_params;
        /** 订单金额（元），支付完成页显示 */
        public String price;

        /** 微信 PayReq 所需的各项，package 是 Java 关键字，字段名用 packageX。 */
        public static class PayParamsBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Maps the JSON key package onto this field. Without the annotation, Gson would look
             * for a key named packageX and leave the field null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * Kept as a String like the other parameters, so it is passed on without number
             * conversion.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
