/*
 * Carries one activity's full detail: a response code and a DataBean with status, sales count,
 * texts, location, link, like flag, images, tickets, comments, notice items and body segments.
 * Nested types are read through getters only, and ticket entries reuse the entitys.TicketsBean
 * structure by extending it, so they rely on that parent for being Serializable. Anything added to
 * these types must be Serializable too, or putting the object into a Bundle fails with
 * NotSerializableException.
 */
package com.pridavio.freetime.Bean;

import java.io.Serializable;
import java.util.List;

/** 活动详情（旧接口）。整个对象会放进 Bundle，所以各层都实现 Serializable。 */
public class DynamicDetail implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /** position 为 "纬度,经度"。 */
    public static class DataBean implements Serializable {

        private int id;
        private int status;
        private int leo_id;
        private int selled;
        private String title;
        private String summary;
        private String address;
        private String poi;
        private String position;
        private String url;
        private boolean is_like;
        /**
         * Image strings for the activity; null when absent, so callers must check before use.
         */
        private List<String> imgs;
        private List<TicketsBean> tickets;
        private List<CommentListBean> comment_list;
        private List<EventNoteBean> event_note;
        private List<ContentStructureBean> content_structure;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getLeo_id() {
            return leo_id;
        }

        public int getSelled() {
            return selled;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getAddress() {
            return address;
        }

        public String getPoi() {
            return poi;
        }

        /**
         * For a value such as "10.5,20.25", splitting at the comma gives latitude 10.5 first and
         * longitude 20.25 second.
         */
        public String getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }

        public boolean is_like() {
            return is_like;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public List<EventNoteBean> getEvent_note() {
            return event_note;
        }

        public List<ContentStructureBean> getContent_structure() {
            return content_structure;
        }

        /** 票，与新版的票同一结构，DetailPages 把它交给 PayActivity（"info"）。 */
        public static class TicketsBean extends com.pridavio.freetime.entitys.TicketsBean {
        }

        /** create_time 形如 "yyyy-MM-dd HH:mm:ss"，调用方按空格拆开。 */
        public static class CommentListBean implements Serializable {

            private String avatar;
            private String username;
            private String create_time;
            private String content;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getCreate_time() {
                // Splitting on the single space gives two parts, date then time; a value without
                // the space yields one part, so reading index 1 would fail.
                return create_time;
            }

            public String getContent() {
                return content;
            }
        }

        /** 活动须知的一项，value 不能为 null。 */
        public static class EventNoteBean implements Serializable {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /** 详情正文的一段。type：0 文字，1 标题，2 图片；图片的 size 为 [宽, 高]。 */
        public static class ContentStructureBean implements Serializable {

            private int type;
            private String content;
            private List<Integer> size;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            /**
             * For a 750 by 500 image the list is [750, 500], giving a height-to-width ratio of
             * 500/750.
             */
            public List<Integer> getSize() {
                return size;
            }
        }
    }
}
