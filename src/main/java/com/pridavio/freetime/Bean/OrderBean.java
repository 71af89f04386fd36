/*
 * Holds a response code and a list of orders; each order has ids, event name, total price, int
 * status flags, pay type, buyer contact, message, a captcha string, an expiry string and its item
 * lines. Every field is read-only through getters.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 我的订单（旧接口），新接口对应 entitys.MyOrderList。 */
public class OrderBean {

    /**
     * Response status code, 0 when absent.
     */
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private int event_id;
        private String event_name;
        /**
         * Double price of the whole order; items carry their own item_price and item_cnt.
         */
        private double price;
        /**
         * Status, consumption, review and pay type are plain int codes whose values are not
         * defined in this class.
         */
        private int status;
        private int isconsumed;
        private int isjudged;
        private int pay_type;
        private String user_name;
        private String user_phone;
        private String user_msg;
        private String captcha;
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String expire_time;
        private List<ItemsBean> items;

        public int getId() {
            return id;
        }

        public int getEvent_id() {
            return event_id;
        }

        public String getEvent_name() {
            return event_name;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getIsconsumed() {
            return isconsumed;
        }

        public int getIsjudged() {
            return isjudged;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_msg() {
            return user_msg;
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One line of an order: name, price and count.
         */
        public static class ItemsBean {

            private String item_name;
            private double item_price;
            private int item_cnt;

            public String getItem_name() {
                return item_name;
            }

            public double getItem_price() {
                return item_price;
            }

            public int getItem_cnt() {
                return item_cnt;
            }
        }
    }
}
