/*
 * Holds one response payload as plain data: the outer object carries a few strings, one paged shop
 * block and two further shop lists, and each shop record nests a tag object and a pair of vip
 * texts. No method computes anything; every getter returns the stored reference and every setter
 * overwrites it. Lists handed out are therefore the same instances the object keeps, so changes
 * made through them show up here. Unset object and list fields stay null and unset int fields stay
 * 0, so a reader cannot tell a missing number from a real zero.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseEntity while every nested type only implements Serializable, so whatever BaseEntity
 * adds applies to this outer object alone and not to the shop records held inside it.
 */
public class VipIntroResponse extends BaseEntity {

    private String vipinfo;
    /**
     * The one paged block: unlike hot_shop and new_shop_data it wraps its records with page
     * fields, so callers reach those records through getShops().getCurrent_objects().
     */
    private ShopsBean shops;
    private String img;
    /**
     * Stored exactly as set; nothing in this class checks its form or whether it is empty.
     */
    private String shared_link;
    /**
     * Only the list reference is held here; it stays null until setTickets is called.
     */
    private List<TicketsBean> tickets;
    /**
     * Elements are HotShopBean, which has the same fields as CurrentObjectsBean but is a separate
     * type, so a record cannot move between this list and the shops list without copying it field
     * by field.
     */
    private List<HotShopBean> hot_shop;
    /**
     * Same situation as hot_shop: NewShopDataBean is a third type with the same record fields, and
     * it has its own nested tag and vip types.
     */
    private List<NewShopDataBean> new_shop_data;

    public String getVipinfo() {
        return vipinfo;
    }

    public void setVipinfo(String vipinfo) {
        this.vipinfo = vipinfo;
    }

    public ShopsBean getShops() {
        return shops;
    }

    public void setShops(ShopsBean shops) {
        this.shops = shops;
    }

    /**
     * Accessor names keep the underscores, e.g. getShared_link rather than getSharedLink, so
     * anything that finds properties through JavaBeans getters sees the property name shared_link
     * exactly as written.
     */
    public String getShared_link() {
        return shared_link;
    }

    public void setShared_link(String shared_link) {
        this.shared_link = shared_link;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the held list itself, not a copy, so adding to the result changes this object; it is
     * null when nothing was set.
     */
    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketsBean> tickets) {
        this.tickets = tickets;
    }

    public List<HotShopBean> getHot_shop() {
        return hot_shop;
    }

    public void setHot_shop(List<HotShopBean> hot_shop) {
        this.hot_shop = hot_shop;
    }

    public List<NewShopDataBean> getNew_shop_data() {
        return new_shop_data;
    }

    public void setNew_shop_data(List<NewShopDataBean> new_shop_data) {
        this.new_shop_data = new_shop_data;
    }

    /**
     * Page wrapper: cupage is kept as a String while nextpage is an int, so the two cannot be
     * compared without converting one of them; nextpage reads 0 when it was never set.
     */
    public static class ShopsBean implements Serializable {
        private String cupage;
        private int nextpage;
        /**
         * The records of the current page; null until set, and an empty list is stored as given.
         */
        private List<CurrentObjectsBean> current_objects;

        public int getNextpage() {
            return nextpage;
        }

        public void setNextpage(int nextpage) {
            this.nextpage = nextpage;
        }

        public String getCupage() {
            return cupage;
        }

        public void setCupage(String cupage) {
            this.cupage = cupage;
        }

        public List<CurrentObjectsBean> getCurrent_objects() {
            return current_objects;
        }

        public void setCurrent_objects(List<CurrentObjectsBean> current_objects) {
            this.current_objects = current_objects;
        }

        /**
         * One shop record. Ten private fields have a getter and setter each, while address is a
         * public field with no accessors and is read and written directly.
         */
        public static class CurrentObjectsBean implements Serializable {
            private String for_vip;
            private String title;
            private String area;
            private String cbd;
            /**
             * Whole numbers only; a value that was never set and a real cost of 0 both read as 0.
             */
            private int avg_cost;
            /**
             * Primitive int, so it defaults to 0 rather than null when no id was set.
             */
            private int id;
            private String name;
            private TagBean tag;
            private String img;
            /**
             * Sits beside the plain for_vip string and holds a short and a full text in a separate
             * object, which is null until set, so callers must check it before reading either
             * text.
             */
            private FormatedVipBean formated_vip;
            /**
             * Public with no getter or setter, unlike every other field in this record; code that
             * copies records through accessors will skip it.
             */
            public String address;

            public TagBean getTag() {
                return tag;
            }

            public void setTag(TagBean tag) {
                this.tag = tag;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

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

            public String getCbd() {
                return cbd;
            }

            public void setCbd(String cbd) {
                this.cbd = cbd;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getAvg_cost() {
                return avg_cost;
            }

            public void setAvg_cost(int avg_cost) {
                this.avg_cost = avg_cost;
            }

            public String getFor_vip() {
                return for_vip;
            }

            public void setFor_vip(String for_vip) {
                this.for_vip = for_vip;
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
             * Tag attached to one shop. Its id and name are separate from the enclosing shop's id
             * and name, and shopcnt and tag_type are ints that read 0 when never set.
             */
            public static class TagBean implements Serializable {

                private int shopcnt;
                private String icon;
                /**
                 * A second icon string kept next to icon; nothing in this class links or checks
                 * the two.
                 */
                private String icon_map;
                private String name;
                private int tag_type;
                private int id;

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

                public int getShopcnt() {
                    return shopcnt;
                }

                public void setShopcnt(int shopcnt) {
                    this.shopcnt = shopcnt;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Holds only the two vip texts; either one may be null on its own, because each has
             * its own setter.
             */
            public static class FormatedVipBean implements Serializable {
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
    }

    /**
     * Same fields and accessors as CurrentObjectsBean, with its own TagBeanX and FormatedVipBeanX.
     * A field added to one of the three record shapes has to be added to the other two to keep
     * them aligned.
     */
    public static class HotShopBean implements Serializable {
        private String for_vip;
        private String title;
        private String area;
        private String cbd;
        private int avg_cost;
        private int id;
        private String name;
        private TagBeanX tag;
        private String img;
        private FormatedVipBeanX formated_vip;
        /**
         * Public like the address field in the other two record types, with no accessors.
         */
        public String address;

        public TagBeanX getTag() {
            return tag;
        }

        public void setTag(TagBeanX tag) {
            this.tag = tag;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public FormatedVipBeanX getFormated_vip() {
            return formated_vip;
        }

        public void setFormated_vip(FormatedVipBeanX formated_vip) {
            this.formated_vip = formated_vip;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCbd() {
            return cbd;
        }

        public void setCbd(String cbd) {
            this.cbd = cbd;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getAvg_cost() {
            return avg_cost;
        }

        public void setAvg_cost(int avg_cost) {
            this.avg_cost = avg_cost;
        }

        public String getFor_vip() {
            return for_vip;
        }

        public void setFor_vip(String for_vip) {
            this.for_vip = for_vip;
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
         * Matches TagBean field for field, but it is a distinct class, so a TagBean cannot be
         * passed where a TagBeanX is expected.
         */
        public static class TagBeanX implements Serializable {

            private int shopcnt;
            private String icon;
            private String icon_map;
            private String name;
            private int tag_type;
            private int id;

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

            public int getShopcnt() {
                return shopcnt;
            }

            public void setShopcnt(int shopcnt) {
                this.shopcnt = shopcnt;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A copy of FormatedVipBean under another type name: the same two strings and the same
         * plain accessors.
         */
        public static class FormatedVipBeanX implements Serializable {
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
     * The third record shape. Its fields match HotShopBean and CurrentObjectsBean; only the
     * declaration order differs, with img placed before avg_cost here.
     */
    public static class NewShopDataBean implements Serializable {

        private String for_vip;
        private String title;
        private String area;
        private String cbd;
        private String img;
        private int avg_cost;
        private int id;
        private String name;
        private TagBeanXX tag;
        private FormatedVipBeanXX formated_vip;
        /**
         * Public and without accessors, as in the other record types.
         */
        public String address;

        public TagBeanXX getTag() {
            return tag;
        }

        public void setTag(TagBeanXX tag) {
            this.tag = tag;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public FormatedVipBeanXX getFormated_vip() {
            return formated_vip;
        }

        public void setFormated_vip(FormatedVipBeanXX formated_vip) {
            this.formated_vip = formated_vip;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCbd() {
            return cbd;
        }

        public void setCbd(String cbd) {
            this.cbd = cbd;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getAvg_cost() {
            return avg_cost;
        }

        public void setAvg_cost(int avg_cost) {
            this.avg_cost = avg_cost;
        }

        public String getFor_vip() {
            return for_vip;
        }

        public void setFor_vip(String for_vip) {
            this.for_vip = for_vip;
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
         * A third copy of the tag shape, typed separately from TagBean and TagBeanX.
         */
        public static class TagBeanXX implements Serializable {

            private int shopcnt;
            private String icon;
            private String icon_map;
            private String name;
            private int tag_type;
            private int id;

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

            public int getShopcnt() {
                return shopcnt;
            }

            public void setShopcnt(int shopcnt) {
                this.shopcnt = shopcnt;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A third copy of the vip text pair, used only by NewShopDataBean.
         */
        public static class FormatedVipBeanXX implements Serializable {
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
}
