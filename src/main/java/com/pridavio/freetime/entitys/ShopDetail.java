package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 商家详情。 */
public class ShopDetail extends BaseEntity {

    public static class DataBean {

        public static class ShopDataBean {

            private String name;
            private String img;
            private String address;
            private String shop_time;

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
        }
    }
}
