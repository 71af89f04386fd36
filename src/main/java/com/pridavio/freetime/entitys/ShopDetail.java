/*
 * Parses the shop-detail response: data.shop_data is one shop with a name, image, address,
 * shop_time, tel, introduction and url, all read through getters.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 商家详情。 */
public class ShopDetail extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ShopDataBean shop_data;

        public ShopDataBean getShop_data() {
            return shop_data;
        }

        /** tel 为拨号号码，url 为分享地址。 */
        public static class ShopDataBean {

            /**
             * Each field stays null unless the response fills it.
             */
            private String name;
            private String img;
            private String address;
            /**
             * This is free text shown as sent; nothing here parses it into times.
             */
            private String shop_time;
            /**
             * A String, so leading zeros and symbols such as + are kept as sent.
             */
            private String tel;
            private String business_introduction;
            private String url;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getAddress() {
                return address;
            }

            public String getShop_time() {
                return shop_time;
            }

            public String getTel() {
                return tel;
            }

            public String getBusiness_introduction() {
                return business_introduction;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
