/*
 * Read-only holder for a list of activities, each with id, texts, image, tickets and the
 * publishing user. With no setters or constructors, the private fields get values only by
 * reflection or deserialization; a missing list stays null, so callers must check getList() before
 * iterating.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 关注的人发布的活动（旧接口 DTGZLIST）。 */
public class DtgzListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;
        private String summary;
        private String img;
        private List<TicketsBean> tickets;
        private UserBean user;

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

        public UserBean getUser() {
            return user;
        }

        /**
         * Prices here are double, unlike the int price in CollectionBean's tickets.
         */
        public static class TicketsBean {

            private double price;

            public double getPrice() {
                return price;
            }
        }

        /** 发布者。sign 不能为 null，调用方直接调用 isEmpty()。 */
        public static class UserBean {

            private int id;
            private String name;
            private String sign;
            private String head_photo;

            /**
             * The publisher's id, separate from the activity id returned by the outer getId().
             */
            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSign() {
                return sign;
            }

            public String getHead_photo() {
                return head_photo;
            }
        }
    }
}
