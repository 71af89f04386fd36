/*
 * Declares one commented shop in ShopdataBean; the outer class declares no fields of its own.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/** 我的评论。 */
public class MyCommentInfo extends BaseEntity {

    /** reply 为官方回复。 */
    public static class ShopdataBean {

        private String name;
        private String img;
        public String reply;
        public String update_time;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
