/*
 * Carries one page of shops for a tag card together with a share link. ShopTagCardResponse holds
 * shareurl and a ShopdataBean, which holds page ints and a list of CurrentObjectsBean entries,
 * each with an optional SpaceTagBean and formated_vip. The nested classes implement Serializable,
 * so a page or a single entry can be serialized on its own, provided every non-null field value is
 * serializable too. All code is plain field access, and object and list fields start as null.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ShopTagCardResponse extends BaseEntity{

    /**
     * shareurl is a public field with no accessors, while shopdata is private behind getShopdata
     * and setShopdata, so the two are reached in different ways.
     */
    public String shareurl;
    private ShopdataBean shopdata;

    public ShopdataBean getShopdata() {
        return shopdata;
    }

    public void setShopdata(ShopdataBean shopdata) {
        this.shopdata = shopdata;
    }

    /**
     * Unlike the page in FindShopInfo, this one has nextpage and cupage but no prepage, error or
     * shop_number_of_published_today field.
     */
    public static class ShopdataBean implements Serializable {

        private int nextpage;
        private int cupage;
        /**
         * Stored and returned by reference. For Java serialization to succeed, the List assigned
         * here must itself be a serializable implementation, as ArrayList is.
         */
        private List<CurrentObjectsBean> current_objects;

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

        public List<CurrentObjectsBean> getCurrent_objects() {
            return current_objects;
        }

        public void setCurrent_objects(List<CurrentObjectsBean> current_objects) {
            this.current_objects = current_objects;
        }

        /**
         * Shop entry mixing public fields (avg_cost, formated_vip, lat, lng, small_tip) with
         * private ones behind accessors. likenum and geohash are declared below the accessors that
         * use them, which Java allows.
         */
        public static class CurrentObjectsBean implements Serializable {

            private String address;
            private SpaceTagBean space_tag;
            private String recommend_reason;
            private String img;
            public int avg_cost;
            private int id;
            private String name;
            /**
             * Its type is a nested class of ShopResponse, not FindShopInfo's FormatedVipBean.
             * Because this entry is Serializable, a non-null value here must also be serializable
             * or serializing the entry throws NotSerializableException.
             */
            public ShopResponse.ShopdataBean.CurrentObjectsBean.FormatedVipBean formated_vip;
            /**
             * lat and lng are Strings here, null when unset, while FindShopInfo stores them as
             * doubles. Numeric use needs parsing, and Double.parseDouble throws on null or
             * non-numeric text.
             */
            public String lat;
            public String lng;
            public String small_tip;
            /**
             * Holds only what is assigned, 0.0 by default; no code here computes it from lat and
             * lng.
             */
            private double distance;
            private String cbd;

            public String getCbd() {
                return cbd;
            }

            public void setCbd(String cbd) {
                this.cbd = cbd;
            }

            public int getLikenum() {
                return likenum;
            }

            public void setLikenum(int likenum) {
                this.likenum = likenum;
            }

            private int likenum;
            private int root_type;
            private String title;

            public int getRoot_type() {
                return root_type;
            }

            public void setRoot_type(int root_type) {
                this.root_type = root_type;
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

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public SpaceTagBean getSpace_tag() {
                return space_tag;
            }

            public void setSpace_tag(SpaceTagBean space_tag) {
                this.space_tag = space_tag;
            }

            public String getGeohash() {
                return geohash;
            }

            public void setGeohash(String geohash) {
                this.geohash = geohash;
            }

            private String geohash;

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

            /**
             * Serializable, with the same six fields as the tag classes in FindShopInfo and
             * ShopTagResponse. Its fields are declared between the accessors, which Java permits.
             */
            public static class SpaceTagBean implements Serializable {

                private String icon;
                private String icon_map;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public int getShopcnt() {
                    return shopcnt;
                }

                public void setShopcnt(int shopcnt) {
                    this.shopcnt = shopcnt;
                }

                private int shopcnt;
                public String getIcon_map() {
                    return icon_map;
                }

                public void setIcon_map(String icon_map) {
                    this.icon_map = icon_map;
                }
                private int id;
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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

}
