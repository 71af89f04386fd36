/*
 * Parses one page of collected shops: data.collection_data pairs nextpage with entries, each
 * wrapping a shop record in item_data. Only shop_id and img have getters; the tags, introduction,
 * title and expansion flag are public fields read directly.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 收藏的商家（getCollection 类型 "1"）。 */
public class CollectionShopInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CollectionDataBean collection_data;

        public CollectionDataBean getCollection_data() {
            return collection_data;
        }

        public static class CollectionDataBean {

            /**
             * This paging value is returned as sent.
             */
            private int nextpage;
            private List<CurrentObjectsBean> current_objects;

            public int getNextpage() {
                return nextpage;
            }

            public List<CurrentObjectsBean> getCurrent_objects() {
                return current_objects;
            }

            public static class CurrentObjectsBean {

                private ItemDataBean item_data;

                public ItemDataBean getItem_data() {
                    return item_data;
                }

                public static class ItemDataBean {

                    /**
                     * The key here is shop_id, not id as in the case and course records.
                     */
                    private int shop_id;
                    private String img;
                    public String business_tags;
                    public String business_introduction;
                    public String business_title;
                    /**
                     * A boolean, so a missing value reads as false.
                     */
                    public boolean has_shopexpand_requirement;

                    public int getShop_id() {
                        return shop_id;
                    }

                    public String getImg() {
                        return img;
                    }
                }
            }
        }
    }
}
