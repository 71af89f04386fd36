/*
 * Holds the order list: code, msg and order_data at the top, with each order a ListBean of buyer,
 * payment and status fields plus staff contacts and an item list. Each item wraps a ware record
 * with a title, images, category name and tags. Orders, items and wares are all Serializable, so a
 * whole order and its items can travel together.
 */
package com.pridavio.freetime.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单（getOrder）。OrderFragment 用 org.json 手工解析后逐项填入，不经 Gson 整体解析，
 * 所以 code/msg 在这里直接声明为 public 字段。
 */
public class MyOrderList {

    public int code;
    public String msg;
    public List<ListBean> order_data;

    public int getCode() {
        return code;
    }

    /**
     * Returns order_data under a different name. There is no setter, so the list is filled through
     * the public field.
     */
    public List<ListBean> getList() {
        return order_data;
    }

    /**
     * 一个订单。会放进 Intent（"item"）传给 OrderDetailActivity，所以实现 Serializable。
     * staff 为客服联系方式：[QQ, 电话]。
     */
    public static class ListBean implements Serializable {

        public int id;
        public String serial_no;
        /**
         * The status code is an int; setStatus lets a screen update it in place.
         */
        public int status;
        public int pay_type;
        /**
         * The price is a double, so format it before display; for example, 0.1 + 0.2 prints as
         * 0.30000000000000004.
         */
        public double price;
        public String create_time;
        public String expire_time;
        public String user_name;
        public String user_phone;
        public String user_address;
        public String user_msg;
        public String captcha;
        public String pay_params;
        /**
         * By the rule above, index 0 is the QQ contact and index 1 the phone. Check the list's
         * size before reading index 1.
         */
        public List<String> staff;
        public List<ItemsBean> items;

        public String getSerial_no() {
            return serial_no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getPrice() {
            return price;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_address() {
            return user_address;
        }

        public String getUser_msg() {
            return user_msg;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /** 订单中的一项商品，由 Gson 逐项解析。 */
        public static class ItemsBean implements Serializable {

            public WareBean ware;
            public double item_price;
            /**
             * This field is private with only a getter, unlike item_price, so only reflective
             * parsing fills it.
             */
            private int item_cnt;

            public WareBean getWare() {
                return ware;
            }

            public double getItem_price() {
                return item_price;
            }

            public int getItem_cnt() {
                return item_cnt;
            }

            /** img 为空时用 image；category_name 区分订单类型（如“商业版会员”）。 */
            public static class WareBean implements Serializable {

                public String title;
                public String img;
                public String image;
                public String category_name;
                private String tags;

                public String getTitle() {
                    return title;
                }

                public String getTags() {
                    return tags;
                }
            }
        }
    }
}
