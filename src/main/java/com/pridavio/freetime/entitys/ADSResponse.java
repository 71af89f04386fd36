/*
 * Carries one page of ADBean items on top of the shared BaseEntity fields, wrapped in a nested
 * data object with the page numbers and an error text.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class ADSResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing here ties prepage, cupage and nextpage to each other or to the list size; values are
     * stored as given.
     */
    public static class DataBean {
        private int prepage;
        private String error;
        private int nextpage;
        private int cupage;
        /**
         * Null until set; the setter keeps the caller's list reference rather than a copy.
         */
        private List<ADBean> current_objects;

        public int getPrepage() {
            return prepage;
        }

        public void setPrepage(int prepage) {
            this.prepage = prepage;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public int getNextpage() {
            return nextpage;
        }

        public void setNextpage(int nextpage) {
            this.nextpage = nextpage;
        }

        public int getCupage() {
            return cupage;
        }

        public void setCupage(int cupage) {
            this.cupage = cupage;
        }

        public List<ADBean> getCurrent_objects() {
            return current_objects;
        }

        public void setCurrent_objects(List<ADBean> current_objects) {
            this.current_objects = current_objects;
        }


    }
}
