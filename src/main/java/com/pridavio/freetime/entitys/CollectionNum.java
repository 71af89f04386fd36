/*
 * Carries three collection counts, for shops, articles and events, inside a nested data object on
 * top of the shared BaseEntity fields.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

/**
 * 收藏数量
 */
public class CollectionNum extends BaseEntity {

    /**
     * Null until set, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Counts are int primitives: one never set reads as 0, not null.
         */
        private int shop_num;
        private int article_num;
        private int event_num;

        public int getShop_num() {
            return shop_num;
        }

        public void setShop_num(int shop_num) {
            this.shop_num = shop_num;
        }

        public int getArticle_num() {
            return article_num;
        }

        public void setArticle_num(int article_num) {
            this.article_num = article_num;
        }

        public int getEvent_num() {
            return event_num;
        }

        public void setEvent_num(int event_num) {
            this.event_num = event_num;
        }
    }
}
