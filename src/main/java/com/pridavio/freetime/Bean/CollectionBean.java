/*
 * Holds a collected item's title, summary, image string and ticket list; every field is private
 * with only a getter, so values arrive by reflection or deserialization and otherwise keep Java
 * defaults.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 收藏的活动（旧接口）。 */
public class CollectionBean {

    public static class ListBean {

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

        /** 这里的价格是整数。 */
        public static class TicketsBean {

            private int price;

            public int getPrice() {
                return price;
            }
        }
    }
}
