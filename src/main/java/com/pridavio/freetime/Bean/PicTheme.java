/*
 * Holds the event entries of a picture theme, each with title, summary, image and ticket list.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 专题下的活动（旧接口）。 */
public class PicTheme {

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
         * Double price per ticket, a separate type from the other beans' TicketsBean classes.
         */
        public static class TicketsBean {

            private double price;

            public double getPrice() {
                return price;
            }
        }
    }
}
