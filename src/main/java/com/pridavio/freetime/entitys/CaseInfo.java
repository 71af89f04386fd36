/*
 * Parses one page of the case list: data.cases_data pairs the paging value nextpage with the cases
 * on that page. Each case is a flat record of id, title, publish time, image and tags.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 案例列表（getShopCase），分页在 data.cases_data 下。 */
public class CaseInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CasesDataBean cases_data;

        public CasesDataBean getCases_data() {
            return cases_data;
        }

        public static class CasesDataBean {

            /**
             * The value is returned as sent. Nothing here turns it into a page number or an end
             * marker.
             */
            private int nextpage;
            private List<CurrentObjectsBean> current_objects;

            public int getNextpage() {
                return nextpage;
            }

            public List<CurrentObjectsBean> getCurrent_objects() {
                return current_objects;
            }

            /** business_tags 用全角“，”分隔。 */
            public static class CurrentObjectsBean {

                private int id;
                private String title;
                private String pub_time;
                private String img;
                /**
                 * Split this on the full-width comma U+FF0C, not the ASCII comma. Splitting on the
                 * ASCII comma returns the whole string as a single tag.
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
