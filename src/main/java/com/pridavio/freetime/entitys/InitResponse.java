/*
 * Parses the init response, where data.version carries the update type, text and url. InitDataBean
 * is declared here but not held by DataBean; it describes a splash-ad target through root_type,
 * id, url, image and title.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 初始化接口（getInit）：版本更新信息和启动页广告。 */
public class InitResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        /** type 为 0 时不提示更新，其他值原样交给 DialogUtil.showUpdateDialog。 */
        public static class VersionBean {

            /**
             * This is an int, so a missing value reads as 0 and, by the rule above, no update
             * prompt is shown.
             */
            private int type;
            private String update;
            private String url;

            public int getType() {
                return type;
            }

            public String getUpdate() {
                return update;
            }

            public String getUrl() {
                return url;
            }
        }

        /** 启动页广告的跳转目标（InitActivity 里的字段类型）。root_type：0 商家，3 文章，41/42 课程，100 网页广告。 */
        public static class InitDataBean {

            /**
             * These are int codes. Both 41 and 42 mean a course, so a switch on this value must
             * cover both.
             */
            private int root_type;
            private int id;
            private String url;
            private String img;
            private String title;

            public int getRoot_type() {
                return root_type;
            }

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
