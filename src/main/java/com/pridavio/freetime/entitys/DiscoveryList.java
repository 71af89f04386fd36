/*
 * Holds four shop lists on top of the shared BaseEntity fields. The hot, latest and nearby lists
 * each use their own bean with the same nineteen shop fields, and the nearby bean adds a distance.
 * The tag list holds tag beans whose six fields match the space_tag object nested in every shop
 * bean. Every shop bean declares its own SpaceTagBean and FormatedVipBean, so these are distinct
 * types even where their fields agree, and only the hot shop vip bean keeps its values as Object.
 * No method links the lists; each stays null until its setter runs.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseEntity, so the inherited response fields sit alongside the four lists in every
 * instance.
 */
public class DiscoveryList extends BaseEntity {

    /**
     * Any of the four lists may be null when never set, and an empty list is stored as is; callers
     * check both before use.
     */
    private List<HotshopDataBean> hotshop_data;
    private List<LatestshopDataBean> latestshop_data;
    private List<NearshopDataBean> nearshop_data;
    /**
     * Entries here are TagshopDataBean, a tag shape, not a shop shape like the other three lists.
     */
    private List<TagshopDataBean> tagshop_data;

    /**
     * Returns the stored reference, so changes made to the returned list are seen by this object
     * too.
     */
    public List<LatestshopDataBean> getLatestshop_data() {
        return latestshop_data;
    }

    /**
     * Keeps the caller's list itself, not a copy; later edits to that list show through
     * getLatestshop_data.
     */
    public void setLatestshop_data(List<LatestshopDataBean> latestshop_data) {
        this.latestshop_data = latestshop_data;
    }

    public List<HotshopDataBean> getHotshop_data() {
        return hotshop_data;
    }

    public void setHotshop_data(List<HotshopDataBean> hotshop_data) {
        this.hotshop_data = hotshop_data;
    }

    /**
     * Returns the nearby list as stored; its entries are the only shop beans here with a distance
     * value.
     */
    public List<NearshopDataBean> getNearshop_data() {
        return nearshop_data;
    }

    public void setNearshop_data(List<NearshopDataBean> nearshop_data) {
        this.nearshop_data = nearshop_data;
    }

    /**
     * Returns the tag list reference, or null when setTagshop_data was never called.
     */
    public List<TagshopDataBean> getTagshop_data() {
        return tagshop_data;
    }

    /**
     * Stores the reference; passing null leaves the object with no tag list.
     */
    public void setTagshop_data(List<TagshopDataBean> tagshop_data) {
        this.tagshop_data = tagshop_data;
    }


    /**
     * Shop entry in the latest list; its nineteen fields are the same as those of HotshopDataBean,
     * but the two types can't be assigned to each other.
     */
    public static class LatestshopDataBean {
        /**
         * avg_cost, root_type, upt, likenum and id are int primitives, so any of them left unset
         * reads as 0, which can't be told apart from a real zero.
         */
        private int avg_cost;
        /**
         * String fields of this bean, such as name, title and address, stay null until set.
         */
        private String name;
        /**
         * lng and lat are double primitives; an entry that never got a position reads as 0.0, 0.0.
         */
        private double lng;
        private String m_url;
        private String img;
        /**
         * Nested reference; null when unset, so reading its name or icon needs a null check first.
         */
        private SpaceTagBean space_tag;
        private String address;
        /**
         * This bean's own FormatedVipBean, holding String values, unlike the Object values of the
         * hot shop version.
         */
        private FormatedVipBean formated_vip;
        private int root_type;
        private int upt;
        private int likenum;
        private String title;
        private double lat;
        private String cbd;
        /**
         * geohash is kept as plain text; nothing here checks it against lat and lng.
         */
        private String geohash;
        private String small_tip;
        private String recommend_reason;
        /**
         * No uniqueness is enforced; two entries in one list may carry the same id.
         */
        private int id;
        private String area;

        public int getAvg_cost() {
            return avg_cost;
        }

        public void setAvg_cost(int avg_cost) {
            this.avg_cost = avg_cost;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getM_url() {
            return m_url;
        }

        public void setM_url(String m_url) {
            this.m_url = m_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public SpaceTagBean getSpace_tag() {
            return space_tag;
        }

        /**
         * Stores the given SpaceTagBean reference; passing null clears the tag.
         */
        public void setSpace_tag(SpaceTagBean space_tag) {
            this.space_tag = space_tag;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public FormatedVipBean getFormated_vip() {
            return formated_vip;
        }

        public void setFormated_vip(FormatedVipBean formated_vip) {
            this.formated_vip = formated_vip;
        }

        public int getRoot_type() {
            return root_type;
        }

        public void setRoot_type(int root_type) {
            this.root_type = root_type;
        }

        public int getUpt() {
            return upt;
        }

        public void setUpt(int upt) {
            this.upt = upt;
        }

        public int getLikenum() {
            return likenum;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getCbd() {
            return cbd;
        }

        public void setCbd(String cbd) {
            this.cbd = cbd;
        }

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public String getSmall_tip() {
            return small_tip;
        }

        public void setSmall_tip(String small_tip) {
            this.small_tip = small_tip;
        }

        public String getRecommend_reason() {
            return recommend_reason;
        }

        public void setRecommend_reason(String recommend_reason) {
            this.recommend_reason = recommend_reason;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        /**
         * Stores the text given; empty and null are both accepted.
         */
        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Same six fields as TagshopDataBean, but a separate type, so converting between them
         * means copying field by field.
         */
        public static class SpaceTagBean {
            private String name;
            private String icon_map;
            private String icon;
            /**
             * tag_type and shopcnt are plain ints with no range check; any value given is kept.
             */
            private int tag_type;
            private int shopcnt;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon_map() {
                return icon_map;
            }

            public void setIcon_map(String icon_map) {
                this.icon_map = icon_map;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getTag_type() {
                return tag_type;
            }

            public void setTag_type(int tag_type) {
                this.tag_type = tag_type;
            }

            public int getShopcnt() {
                return shopcnt;
            }

            public void setShopcnt(int shopcnt) {
                this.shopcnt = shopcnt;
            }

            /**
             * Defaults to 0 when never set, like the other int fields of this bean.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Two String values, both null until set; nothing here makes the short one shorter than
         * the full one.
         */
        public static class FormatedVipBean {
            private String for_vip_short;
            private String for_vip_full;

            public String getFor_vip_short() {
                return for_vip_short;
            }

            /**
             * Accepts null; getFor_vip_short then returns null.
             */
            public void setFor_vip_short(String for_vip_short) {
                this.for_vip_short = for_vip_short;
            }

            public String getFor_vip_full() {
                return for_vip_full;
            }

            public void setFor_vip_full(String for_vip_full) {
                this.for_vip_full = for_vip_full;
            }
        }
    }

    /**
     * Shop entry in the hot list, with the same field names and types as LatestshopDataBean except
     * for its vip bean.
     */
    public static class HotshopDataBean {
        private int avg_cost;
        private String name;
        private double lng;
        private String m_url;
        private String img;
        /**
         * Typed as HotshopDataBean.SpaceTagBean, so a tag taken from a latest or nearby shop can't
         * be set here without copying.
         */
        private SpaceTagBean space_tag;
        private String address;
        /**
         * Points to this class's FormatedVipBean, whose values are Object rather than String.
         */
        private FormatedVipBean formated_vip;
        private int root_type;
        private int upt;
        private int likenum;
        private String title;
        private double lat;
        private String cbd;
        private String geohash;
        private String small_tip;
        private String recommend_reason;
        private int id;
        private String area;

        public int getAvg_cost() {
            return avg_cost;
        }

        public void setAvg_cost(int avg_cost) {
            this.avg_cost = avg_cost;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getM_url() {
            return m_url;
        }

        public void setM_url(String m_url) {
            this.m_url = m_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Returns the stored tag reference itself, so edits to it change this shop entry.
         */
        public SpaceTagBean getSpace_tag() {
            return space_tag;
        }

        public void setSpace_tag(SpaceTagBean space_tag) {
            this.space_tag = space_tag;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public FormatedVipBean getFormated_vip() {
            return formated_vip;
        }

        public void setFormated_vip(FormatedVipBean formated_vip) {
            this.formated_vip = formated_vip;
        }

        public int getRoot_type() {
            return root_type;
        }

        public void setRoot_type(int root_type) {
            this.root_type = root_type;
        }

        public int getUpt() {
            return upt;
        }

        public void setUpt(int upt) {
            this.upt = upt;
        }

        public int getLikenum() {
            return likenum;
        }

        /**
         * Any int is kept, negative included; nothing here recomputes it.
         */
        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        /**
         * Returns null when never set; title and name are separate fields and neither falls back
         * to the other.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getCbd() {
            return cbd;
        }

        public void setCbd(String cbd) {
            this.cbd = cbd;
        }

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        /**
         * Returns null when never set, as do the other String getters of this bean.
         */
        public String getSmall_tip() {
            return small_tip;
        }

        public void setSmall_tip(String small_tip) {
            this.small_tip = small_tip;
        }

        public String getRecommend_reason() {
            return recommend_reason;
        }

        public void setRecommend_reason(String recommend_reason) {
            this.recommend_reason = recommend_reason;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Field set matches the latest and nearby SpaceTagBean types, yet each is its own class.
         */
        public static class SpaceTagBean {
            private String name;
            private String icon_map;
            private String icon;
            private int tag_type;
            private int shopcnt;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon_map() {
                return icon_map;
            }

            public void setIcon_map(String icon_map) {
                this.icon_map = icon_map;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getTag_type() {
                return tag_type;
            }

            public void setTag_type(int tag_type) {
                this.tag_type = tag_type;
            }

            public int getShopcnt() {
                return shopcnt;
            }

            public void setShopcnt(int shopcnt) {
                this.shopcnt = shopcnt;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * The only vip bean here whose values are Object; callers must test the runtime type
         * before treating a value as text.
         */
        public static class FormatedVipBean {
            /**
             * Holds whatever object is assigned, of any type, or null.
             */
            private Object for_vip_short;
            private Object for_vip_full;

            /**
             * Returns the stored Object unchanged; a cast to String fails at runtime if another
             * type was stored.
             */
            public Object getFor_vip_short() {
                return for_vip_short;
            }

            public void setFor_vip_short(Object for_vip_short) {
                this.for_vip_short = for_vip_short;
            }

            public Object getFor_vip_full() {
                return for_vip_full;
            }

            /**
             * Takes any object; a number or map set here comes back unchanged from
             * getFor_vip_full.
             */
            public void setFor_vip_full(Object for_vip_full) {
                this.for_vip_full = for_vip_full;
            }
        }
    }

    /**
     * Shop entry in the nearby list; it carries all nineteen shop fields plus distance.
     */
    public static class NearshopDataBean {
        private int avg_cost;
        private String name;
        private double lng;
        private String m_url;
        private String img;
        private SpaceTagBean space_tag;
        /**
         * distance is a double primitive with no unit or range stated here; an unset value reads
         * as 0.0, the same as a shop at zero distance.
         */
        private double distance;
        private String address;
        private FormatedVipBean formated_vip;
        private int root_type;
        private int upt;
        private int likenum;
        private String title;
        private double lat;
        private String cbd;
        private String geohash;
        private String small_tip;
        private String recommend_reason;
        private int id;
        private String area;

        public int getAvg_cost() {
            return avg_cost;
        }

        public void setAvg_cost(int avg_cost) {
            this.avg_cost = avg_cost;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getM_url() {
            return m_url;
        }

        public void setM_url(String m_url) {
            this.m_url = m_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public SpaceTagBean getSpace_tag() {
            return space_tag;
        }

        public void setSpace_tag(SpaceTagBean space_tag) {
            this.space_tag = space_tag;
        }

        /**
         * Returns the stored value as is; nothing here derives it from lat and lng.
         */
        public double getDistance() {
            return distance;
        }

        /**
         * Accepts any double, including negative or NaN, without checking.
         */
        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public FormatedVipBean getFormated_vip() {
            return formated_vip;
        }

        public void setFormated_vip(FormatedVipBean formated_vip) {
            this.formated_vip = formated_vip;
        }

        /**
         * Raw int, stored and returned without mapping to any named kind.
         */
        public int getRoot_type() {
            return root_type;
        }

        public void setRoot_type(int root_type) {
            this.root_type = root_type;
        }

        public int getUpt() {
            return upt;
        }

        public void setUpt(int upt) {
            this.upt = upt;
        }

        public int getLikenum() {
            return likenum;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getCbd() {
            return cbd;
        }

        public void setCbd(String cbd) {
            this.cbd = cbd;
        }

        /**
         * Text returned as stored; no decoding happens in this class.
         */
        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public String getSmall_tip() {
            return small_tip;
        }

        public void setSmall_tip(String small_tip) {
            this.small_tip = small_tip;
        }

        public String getRecommend_reason() {
            return recommend_reason;
        }

        public void setRecommend_reason(String recommend_reason) {
            this.recommend_reason = recommend_reason;
        }

        /**
         * Same int id field as the other shop beans; 0 when unset.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Another copy of the six tag fields; changes to one SpaceTagBean class do not carry over
         * to the others or to TagshopDataBean.
         */
        public static class SpaceTagBean {
            private String name;
            private String icon_map;
            private String icon;
            private int tag_type;
            private int shopcnt;
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon_map() {
                return icon_map;
            }

            public void setIcon_map(String icon_map) {
                this.icon_map = icon_map;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getTag_type() {
                return tag_type;
            }

            public void setTag_type(int tag_type) {
                this.tag_type = tag_type;
            }

            public int getShopcnt() {
                return shopcnt;
            }

            public void setShopcnt(int shopcnt) {
                this.shopcnt = shopcnt;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Holds String values, matching the latest shop version rather than the hot shop one.
         */
        public static class FormatedVipBean {
            private String for_vip_short;
            private String for_vip_full;

            public String getFor_vip_short() {
                return for_vip_short;
            }

            public void setFor_vip_short(String for_vip_short) {
                this.for_vip_short = for_vip_short;
            }

            public String getFor_vip_full() {
                return for_vip_full;
            }

            public void setFor_vip_full(String for_vip_full) {
                this.for_vip_full = for_vip_full;
            }
        }
    }

    /**
     * Of the nested types in this file, only this one implements Serializable. Without a declared
     * serialVersionUID, Java computes one from the class shape, so adding or renaming a field
     * makes earlier serialized copies unreadable.
     */
    public static class TagshopDataBean implements Serializable {
        /**
         * Same six fields, names and types as each shop bean's SpaceTagBean.
         */
        private String name;
        private String icon_map;
        private String icon;
        /**
         * tag_type, shopcnt and id are int primitives; unset values read as 0.
         */
        private int tag_type;
        private int shopcnt;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon_map() {
            return icon_map;
        }

        public void setIcon_map(String icon_map) {
            this.icon_map = icon_map;
        }

        /**
         * Returns the icon text as stored; icon and icon_map are separate fields with no link
         * between them.
         */
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Returns the raw int; no set of allowed tag types is defined here.
         */
        public int getTag_type() {
            return tag_type;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public int getShopcnt() {
            return shopcnt;
        }

        public void setShopcnt(int shopcnt) {
            this.shopcnt = shopcnt;
        }

        public int getId() {
            return id;
        }

        /**
         * Stores any int; ids are not checked for uniqueness across the tag list.
         */
        public void setId(int id) {
            this.id = id;
        }
    }
}
