/*
 * Describes a shop-list response as nested read-only types under BaseEntity. CurrentObjectsBean
 * carries one shop's title, name, area, image and like count. These are exposed through getters
 * only, so the fields are set reflectively rather than by callers.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;

/** 商家列表。 */
public class ShopResponse extends BaseEntity {

    /**
     * Holds no fields of its own; it only scopes the nested shop item type.
     */
    public static class ShopdataBean {

        public static class CurrentObjectsBean {

            private String title;
            private String name;
            private String area;
            private String img;
            private int likenum;

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
            }

            public String getImg() {
                return img;
            }

            public int getLikenum() {
                return likenum;
            }

            /** ShopTagCardResponse 的 formated_vip 用这个类型，那边要求 Serializable。 */
            public static class FormatedVipBean implements Serializable {
            }
        }
    }
}
