/*
 * Wraps a CheckDataBean holding an int collection_id and a boolean res, both reached through plain
 * accessors. check_data is null until set, and a bean that was never filled reads collection_id 0
 * and res false.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

public class LikeInfo extends BaseEntity {

    private CheckDataBean check_data;

    public CheckDataBean getCheck_data() {
        return check_data;
    }

    public void setCheck_data(CheckDataBean check_data) {
        this.check_data = check_data;
    }

    public static class CheckDataBean {

        private int collection_id;
        private boolean res;

        public int getCollection_id() {
            return collection_id;
        }

        public void setCollection_id(int collection_id) {
            this.collection_id = collection_id;
        }

        public boolean isRes() {
            return res;
        }

        public void setRes(boolean res) {
            this.res = res;
        }
    }
}
