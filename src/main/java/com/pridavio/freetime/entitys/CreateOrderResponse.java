/*
 * Parses the Alipay order response into public fields: callers read data.pay_params directly, and
 * the price comes as a String.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 支付宝下单的返回，pay_params 为支付宝的订单串。 */
public class CreateOrderResponse extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public String pay_params;
        /** 订单金额（元），支付完成页显示 */
        public String price;
    }
}
