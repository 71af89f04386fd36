/*
 * Parses one page of collected cases: data.collection_data pairs nextpage with a list of entries.
 * Each entry wraps the case itself in item_data. The case fields match a case-list item, but
 * reading them always goes through getItem_data first.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 收藏的案例（getCollection 类型 "3"）。 */
public class CollectionCaseInfo extends BaseEntity {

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
             * This paging value is passed back unchanged.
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

                /**
                 * This is one wrapper level more than in CaseInfo. A null item_data would make
                 * getItem_data().getId() throw.
                 */
                private ItemDataBean item_data;

                public ItemDataBean getItem_data() {
                    return item_data;
                }

                public static class ItemDataBean {

                    private int id;
                    private String title;
                    private String pub_time;
                    private String img;
                    /**
                     * All tags come as one unsplit string, as in the case list.
                     */
                    private String business_tags;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getPub_time() {
                        return pub_time;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getBusiness_tags() {
                        return business_tags;
                    }
                }
            }
        }
    }
}
