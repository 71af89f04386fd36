/*
 * Nested read-only beans for a course detail response. The response's data holds course_data,
 * whose fields describe the course's text, images, location and tickets, plus a schedule of date
 * ranges with times and weekdays. Values are only read through getters, and nothing here sets
 * them.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 课程详情（courseDetail）。 */
public class ActivityShopResponse extends BaseEntity {

    /**
     * It has no initializer, so getData returns null until the field is filled; check for null
     * before reading course_data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CourseDataBean course_data;

        public CourseDataBean getCourse_data() {
            return course_data;
        }

        /** 票用顶层的 TicketsBean；content 为 XML 标记的详情；position 为 "纬度,经度"。 */
        public static class CourseDataBean {

            private String title;
            private String tag;
            /**
             * img is a single image string and imgs is a list; the list stays null when it is
             * never set.
             */
            private String img;
            private List<String> imgs;
            private String url;
            private String city;
            private String address;
            private String position;
            private String content;
            /**
             * This is an int, so it reads as 0 when never assigned rather than null.
             */
            private int admits;
            /**
             * Unlike the other fields, this one is public with no getter, so code reads the field
             * directly.
             */
            public String phone;
            private List<TicketsBean> tickets;
            private DateBean date;

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public String getImg() {
                return img;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getUrl() {
                return url;
            }

            public String getCity() {
                return city;
            }

            public String getAddress() {
                return address;
            }

            public String getPosition() {
                return position;
            }

            public String getContent() {
                return content;
            }

            public int getAdmits() {
                return admits;
            }

            public List<TicketsBean> getTickets() {
                return tickets;
            }

            public DateBean getDate() {
                return date;
            }

            /** time_type 0 到 3 决定时间的显示方式。 */
            public static class DateBean {

                /**
                 * A plain int, so an unset type reads as 0, which is inside the 0 to 3 range.
                 */
                private int time_type;
                /**
                 * Each entry is one date range with its daily times and weekdays; the list is null
                 * when unset.
                 */
                private List<TimeListBean> time_list;

                public int getTime_type() {
                    return time_type;
                }

                public List<TimeListBean> getTime_list() {
                    return time_list;
                }

                /** 日期 yyyy-MM-dd，时间 HH:mm，weekdays 为逗号分隔的星期。 */
                public static class TimeListBean {

                    /**
                     * Dates and times are kept as text, so parse them with the formats above
                     * before comparing.
                     */
                    private String start_date;
                    private String end_date;
                    private String start_time;
                    private String end_time;
                    /**
                     * A single string; split it on commas to get the separate days.
                     */
                    private String weekdays;

                    public String getStart_date() {
                        return start_date;
                    }

                    public String getEnd_date() {
                        return end_date;
                    }

                    public String getStart_time() {
                        return start_time;
                    }

                    public String getEnd_time() {
                        return end_time;
                    }

                    public String getWeekdays() {
                        return weekdays;
                    }
                }
            }
        }
    }
}
