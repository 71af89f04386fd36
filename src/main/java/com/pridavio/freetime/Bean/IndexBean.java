/*
 * Groups the home page's nested types under DataBean: users with a follow flag, categories with
 * name and image, and events with tickets. DataBean itself has no fields or methods and serves
 * only as a namespace for them.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 首页（旧接口）。 */
public class IndexBean {

    public static class DataBean {

        /** 只作为 ViewPagerClick 的参数类型出现，没有用到成员。 */
        public static class ThemesBean {
        }

        /** sign 不能为 null。 */
        public static class UserListBean {

            private String name;
            private String sign;
            private String head_photo;
            /**
             * Primitive boolean, so an absent value reads as false.
             */
            private boolean is_follow;

            public String getName() {
                return name;
            }

            public String getSign() {
                return sign;
            }

            public String getHead_photo() {
                return head_photo;
            }

            public boolean is_follow() {
                return is_follow;
            }

            /**
             * The follow flag is the only writable field, so an entry can be toggled in place.
             */
            public void setIs_follow(boolean is_follow) {
                this.is_follow = is_follow;
            }
        }

        /**
         * Category name and image string, read-only.
         */
        public static class CategoriesBean {

            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }

        public static class EventsBean {

            private String title;
            private String summary;
            private String img;
            private List<TicketsBean> tickets;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getImg() {
                return img;
            }

            public List<TicketsBean> getTickets() {
                return tickets;
            }

            /**
             * Events carry no id here, unlike the entries of Theme.ListBean and DtgzListBean.
             */
            public static class TicketsBean {

                private double price;

                public double getPrice() {
                    return price;
                }
            }
        }
    }
}
