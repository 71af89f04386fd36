/*
 * Holds one page of shop search results as nested plain beans. FindShopInfo wraps a DataBean,
 * which wraps a ShopsDataBean holding page ints, an error string and a list of CurrentObjectsBean
 * entries, and each entry may point to a SpaceTagBean and a FormatedVipBean. None of the classes
 * has logic, and each accessor reads or writes exactly one field. A caller walks getData(),
 * getShops_data() and getCurrent_objects() in that order and must treat each step as possibly
 * null, since nothing here initializes an object or list field. Some fields are public with no
 * accessors and are used directly as fields.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Adds only the data field to what BaseEntity supplies, and getData() returns null until something
 * assigns it.
 */
public class FindShopInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Exists only to hold shops_data, adding one level between the top-level entity and the page
     * of shops; a null shops_data means there is no page to read.
     */
    public static class DataBean {

        private ShopsDataBean shops_data;

        public ShopsDataBean getShops_data() {
            return shops_data;
        }

        public void setShops_data(ShopsDataBean shops_data) {
            this.shops_data = shops_data;
        }

        /**
         * Unset int fields here read 0, so a page int of 0 cannot be told apart from one that was
         * never assigned.
         */
        public static class ShopsDataBean {

            private int cupage;
            /**
             * Null unless assigned, and nothing in this class reads it, so a non-null error does
             * not block reading current_objects or the page ints.
             */
            private String error;
            private int nextpage;
            private int prepage;
            /**
             * The setter stores the caller's list reference as is, and the getter returns that
             * same reference, so changes made through either side are seen by both. The list may
             * be null or empty, and callers must handle both.
             */
            private List<CurrentObjectsBean> current_objects;
            /**
             * Public and without accessors, unlike the other page fields, so it is read and
             * written as a field; like them it is 0 when never set.
             */
            public int shop_number_of_published_today;

            public int getCupage() {
                return cupage;
            }

            public void setCupage(int cupage) {
                this.cupage = cupage;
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

            public int getPrepage() {
                return prepage;
            }

            public void setPrepage(int prepage) {
                this.prepage = prepage;
            }

            public List<CurrentObjectsBean> getCurrent_objects() {
                return current_objects;
            }

            public void setCurrent_objects(List<CurrentObjectsBean> current_objects) {
                this.current_objects = current_objects;
            }

            /**
             * One shop entry. Fields and accessors are interleaved, but Java lets a method use a
             * field declared further down, so image_switch and lat still back the accessors
             * written above them.
             */
            public static class CurrentObjectsBean {

                private String address;
                private String cbd;
                private String area;
                private int id;
                /**
                 * These three Strings and has_shopexpand_requirement are public and have no
                 * getters or setters, unlike every other field of this class.
                 */
                public String business_introduction;
                public String business_tags;
                public String business_title;

                public boolean isImage_switch() {
                    return image_switch;
                }

                public void setImage_switch(boolean image_switch) {
                    this.image_switch = image_switch;
                }

                /**
                 * Defaults to false when never assigned, as do show_img and
                 * has_shopexpand_requirement.
                 */
                private boolean image_switch;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                /**
                 * lat and lng are doubles here and read 0.0 when unset, while ShopTagCardResponse
                 * keeps its lat and lng as Strings, so moving coordinates between the two types
                 * needs a conversion.
                 */
                private double lat;
                private String name;
                private double lng;
                private String small_tip;
                /**
                 * space_tag and formated_vip stay null unless assigned, and their types are the
                 * nested classes declared at the end of this class.
                 */
                private SpaceTagBean space_tag;
                private String recommend_reason;
                private String img;
                /**
                 * root_type, avg_cost, ordering, likenum and upt are plain ints that read 0 when
                 * never set; nothing here checks their range.
                 */
                private int root_type;
                private int avg_cost;
                private String m_url;
                private boolean show_img;
                private int ordering;
                private int likenum;
                private int upt;
                private String geohash;
                private FormatedVipBean formated_vip;
                public boolean has_shopexpand_requirement;
                private String title;

                public FormatedVipBean getFormated_vip() {
                    return formated_vip;
                }

                public void setFormated_vip(FormatedVipBean formated_vip) {
                    this.formated_vip = formated_vip;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getCbd() {
                    return cbd;
                }

                public void setCbd(String cbd) {
                    this.cbd = cbd;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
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

                public String getSmall_tip() {
                    return small_tip;
                }

                public void setSmall_tip(String small_tip) {
                    this.small_tip = small_tip;
                }

                public SpaceTagBean getSpace_tag() {
                    return space_tag;
                }

                public void setSpace_tag(SpaceTagBean space_tag) {
                    this.space_tag = space_tag;
                }

                public String getRecommend_reason() {
                    return recommend_reason;
                }

                public void setRecommend_reason(String recommend_reason) {
                    this.recommend_reason = recommend_reason;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public int getRoot_type() {
                    return root_type;
                }

                public void setRoot_type(int root_type) {
                    this.root_type = root_type;
                }

                public int getAvg_cost() {
                    return avg_cost;
                }

                public void setAvg_cost(int avg_cost) {
                    this.avg_cost = avg_cost;
                }

                public String getM_url() {
                    return m_url;
                }

                public void setM_url(String m_url) {
                    this.m_url = m_url;
                }

                public boolean isShow_img() {
                    return show_img;
                }

                public void setShow_img(boolean show_img) {
                    this.show_img = show_img;
                }

                public int getOrdering() {
                    return ordering;
                }

                public void setOrdering(int ordering) {
                    this.ordering = ordering;
                }

                public int getLikenum() {
                    return likenum;
                }

                public void setLikenum(int likenum) {
                    this.likenum = likenum;
                }

                public int getUpt() {
                    return upt;
                }

                public void setUpt(int upt) {
                    this.upt = upt;
                }

                public String getGeohash() {
                    return geohash;
                }

                public void setGeohash(String geohash) {
                    this.geohash = geohash;
                }

                /**
                 * Also 0 when unset, which looks the same as an entry whose id really is 0.
                 */
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Tag attached to a shop entry, with the same six fields as
                 * ShopTagResponse.TagdataBean and ShopTagCardResponse's SpaceTagBean. It is a
                 * separate class, so an instance cannot be passed where either of those types is
                 * expected, and unlike them it does not implement Serializable.
                 */
                public static class SpaceTagBean {

                    private String icon_map;
                    private int id;
                    private int shopcnt;
                    private String icon;
                    private String name;
                    private int tag_type;

                    public int getTag_type() {
                        return tag_type;
                    }

                    public void setTag_type(int tag_type) {
                        this.tag_type = tag_type;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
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

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getShopcnt() {
                        return shopcnt;
                    }

                    public void setShopcnt(int shopcnt) {
                        this.shopcnt = shopcnt;
                    }
                }

                /**
                 * Holds two Strings, for_vip_full and for_vip_short, both null until set. Unlike
                 * the nested beans of ShopTagCardResponse, it does not implement Serializable.
                 */
                public static class FormatedVipBean {

                    private String for_vip_full;
                    private String for_vip_short;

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
        }
    }
}
