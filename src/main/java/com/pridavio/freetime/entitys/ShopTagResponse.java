/*
 * Holds a list of tags, each a nested TagdataBean with id, name, icon, icon_map, shopcnt and
 * tag_type. The list reference is stored and returned as is and is null until set.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ShopTagResponse extends BaseEntity {

    private List<TagdataBean> tagdata;


    public List<TagdataBean> getTagdata() {
        return tagdata;
    }

    public void setTagdata(List<TagdataBean> tagdata) {
        this.tagdata = tagdata;
    }

    /**
     * Inside ShopTagResponse this nested class shadows the top-level TagdataBean of the same
     * package, so TagdataBean here means this class and outside code must write
     * ShopTagResponse.TagdataBean. The two types share only a name field and are not
     * interchangeable.
     */
    public static class TagdataBean implements Serializable {
        private int id;
        private String icon_map;
        private String name;
        private int shopcnt;
        private int tag_type;


        private String icon;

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


        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_map() {
            return icon_map;
        }

        public void setIcon_map(String icon_map) {
            this.icon_map = icon_map;
        }

        public int getShopcnt() {
            return shopcnt;
        }

        public void setShopcnt(int shopcnt) {
            this.shopcnt = shopcnt;
        }

        public int getTag_type() {
            return tag_type;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }
    }
}
