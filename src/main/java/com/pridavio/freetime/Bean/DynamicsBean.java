/*
 * Holds a profile page: the profile user, a fan count, and two lists, events and articles, each a
 * nested read-only type. Fields have no setters, so they only get values through reflection or
 * deserialization and otherwise stay null, 0 or false.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 达人主页（旧接口）：用户、粉丝数、发布的活动和文章。 */
public class DynamicsBean {

    private UserBean user;
    private int fans;
    private List<EventsBean> events;
    private List<ArticlesBean> articles;

    public UserBean getUser() {
        return user;
    }

    public int getFans() {
        return fans;
    }

    public List<EventsBean> getEvents() {
        return events;
    }

    public List<ArticlesBean> getArticles() {
        return articles;
    }

    public static class UserBean {

        private String head_photo;
        /**
         * Follow flag read through is_follow(); this class has no setter for it, unlike Follow and
         * LikeBean.
         */
        private boolean is_follow;

        public String getHead_photo() {
            return head_photo;
        }

        public boolean is_follow() {
            return is_follow;
        }
    }

    public static class EventsBean {

        private int id;
        private String title;
        private String summary;
        private String img;
        private List<TicketsBean> tickets;

        public int getId() {
            return id;
        }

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

        public static class TicketsBean {

            /**
             * Double price, in a TicketsBean type separate from the other beans' ticket types even
             * where the shape matches.
             */
            private double price;

            public double getPrice() {
                return price;
            }
        }
    }

    /**
     * Articles carry a url instead of an id and ticket list.
     */
    public static class ArticlesBean {

        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
