/*
 * Parses the case-detail response: data carries one case body plus a list of recommended cases.
 * Each recommendation has an id, title, image and tag string.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 案例详情（CaseDetail）：正文和推荐案例。 */
public class CaseDetailInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CaseDataBean case_data;
        /**
         * This may be null or empty when there are no recommendations. The getter returns this
         * list itself, so changes made through it affect this object.
         */
        private List<RecommendDataBean> recommend_data;

        public CaseDataBean getCase_data() {
            return case_data;
        }

        public List<RecommendDataBean> getRecommend_data() {
            return recommend_data;
        }

        /** content 为 XML 标记的正文，pub_time 为 yyyy-MM-dd。 */
        public static class CaseDataBean {

            private String url;
            private String title;
            private String pub_time;
            private String content;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getPub_time() {
                return pub_time;
            }

            public String getContent() {
                return content;
            }
        }

        public static class RecommendDataBean {

            /**
             * The case id is an int, so a missing value reads as 0.
             */
            private int id;
            private String title;
            private String img;
            /**
             * All tags come as one unsplit string.
             */
            private String business_tags;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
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
