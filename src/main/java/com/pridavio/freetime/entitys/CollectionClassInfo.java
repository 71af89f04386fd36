/*
 * Parses one page of collected courses: data.collection_data pairs nextpage with entries whose
 * item_data is a course. The course mirrors a course-list item, but ItemDataBean declares its own
 * CategoryBean and TicketsBean. Its ticket list therefore uses the nested float-priced type, not
 * the package's top-level TicketsBean.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 收藏的课程（getCollection 类型 "2"）。 */
public class CollectionClassInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CollectionDataBean collection_data;

        public CollectionDataBean getCollection_data() {
            return collection_data;
        }

        public static class CollectionDataBean {

            /**
             * This paging value is passed back unchanged.
             */
            private int nextpage;
            private List<CurrentObjectsBean> current_objects;

            public int getNextpage() {
                return nextpage;
            }

            public List<CurrentObjectsBean> getCurrent_objects() {
                return current_objects;
            }

            public static class CurrentObjectsBean {

                /**
                 * Each entry holds the course one level down, so read it through getItem_data.
                 */
                private ItemDataBean item_data;

                public ItemDataBean getItem_data() {
                    return item_data;
                }

                /** category.id 为 49 表示视频课程。 */
                public static class ItemDataBean {

                    private int id;
                    private String title;
                    private String img;
                    private int admits;
                    private CategoryBean category;
                    /**
                     * By Java scoping, this names the nested ItemDataBean.TicketsBean below. These
                     * lists cannot be handed to code that expects the top-level TicketsBean.
                     */
                    private List<TicketsBean> tickets;
                    /**
                     * This field is public, as in the course list, and is read directly.
                     */
                    public String business_tags;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getImg() {
                        return img;
                    }

                    public int getAdmits() {
                        return admits;
                    }

                    public CategoryBean getCategory() {
                        return category;
                    }

                    public List<TicketsBean> getTickets() {
                        return tickets;
                    }

                    /**
                     * This is a separate type from CityWalkResponse's CategoryBean, even though
                     * both hold only an id.
                     */
                    public static class CategoryBean {

                        private int id;

                        public int getId() {
                            return id;
                        }
                    }

                    /** discount 为 1 表示不打折。 */
                    public static class TicketsBean {

                        /**
                         * Prices are floats, so a value such as 19.9 is stored inexactly; format
                         * it before showing or comparing.
                         */
                        private float price;
                        private float origin_price;
                        private float discount;

                        public float getPrice() {
                            return price;
                        }

                        public float getOrigin_price() {
                            return origin_price;
                        }

                        public float getDiscount() {
                            return discount;
                        }
                    }
                }
            }
        }
    }
}
