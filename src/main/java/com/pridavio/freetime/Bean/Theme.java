/*
 * Holds a response code, category tags and an event list. Tags are the only mutable part: they
 * have setters so a tag can also be assembled in code, while list entries and their tickets are
 * read-only.
 */
package com.pridavio.freetime.Bean;

import java.util.List;

/** 活动分类和活动列表（旧接口）。 */
public class Theme {

    private int code;
    private List<TagsBean> tags;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 分类标签，也会在本地构造一个 id 为 0 的“全部”。 */
    public static class TagsBean {

        /**
         * Primitive id, 0 when absent, the same value a locally built tag uses.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ListBean {

        /**
         * Event id of each list item, 0 if absent.
         */
        private int id;
        private String title;
        private String summary;
        private String img;
        /**
         * The ticket list may be null; nothing here replaces it with an empty list.
         */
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

            private double price;

            public double getPrice() {
                return price;
            }
        }
    }
}
