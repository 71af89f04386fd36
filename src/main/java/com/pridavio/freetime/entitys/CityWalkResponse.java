/*
 * Parses one page of the course list: data.courses_data pairs the paging value nextpage with the
 * courses on that page. Each course carries a title, image, admission count, category, ticket
 * list, like flag and tag string. The category is a nested object whose id marks video courses.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 课程列表（getBSActivityList），分页在 data.courses_data 下。 */
public class CityWalkResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CoursesDataBean courses_data;

        public CoursesDataBean getCourses_data() {
            return courses_data;
        }

        public static class CoursesDataBean {

            /**
             * This paging value is returned as sent, without interpretation here.
             */
            private int nextpage;
            private List<CurrentObjectsBean> current_objects;

            public int getNextpage() {
                return nextpage;
            }

            public List<CurrentObjectsBean> getCurrent_objects() {
                return current_objects;
            }

            /** 票用顶层的 TicketsBean。category.id 为 49 表示视频课程。 */
            public static class CurrentObjectsBean {

                private int id;
                private String title;
                private String img;
                /**
                 * The admission count is an int, so a missing value reads as 0.
                 */
                private int admits;
                private CategoryBean category;
                /**
                 * This resolves to the package's top-level TicketsBean, the same type OrderEntity
                 * uses, so these tickets can be passed on to it.
                 */
                private List<TicketsBean> tickets;
                /**
                 * This field is public, so it can be read or changed directly without a getter.
                 */
                public boolean has_liked;
                public String business_tags;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImg() {
                    return img;
                }

                public int getAdmits() {
                    return admits;
                }

                public CategoryBean getCategory() {
                    return category;
                }

                public List<TicketsBean> getTickets() {
                    return tickets;
                }

                public static class CategoryBean {

                    /**
                     * Compare this with 49 to detect a video course. If category is missing,
                     * getCategory returns null, so check that first.
                     */
                    private int id;

                    public int getId() {
                        return id;
                    }
                }
            }
        }
    }
}
