/*
 * Declares the shape of one comment in a list, nested two levels inside CommentsData. The outer
 * class declares no fields of its own.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 评论列表。 */
public class CommentsData extends BaseEntity {

    public static class CommentdataBean {

        /** reply 为官方回复；has_thunmbuped 表示自己是否已点赞（服务端的拼写如此）。 */
        public static class CurrentObjectsBean {

            private String name;
            private String avatar;
            private String content;
            private String date;
            /**
             * The thumb-up count is an int, so a missing value reads as 0.
             */
            private int thumbupnum;
            /**
             * This stays null unless the response fills it.
             */
            public String reply;
            public boolean has_thunmbuped;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public int getThumbupnum() {
                return thumbupnum;
            }
        }
    }
}
