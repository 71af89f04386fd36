/*
 * Carries the item shown on the order page: type, title, tag, images and tickets, each read
 * through a getter.
 */
package com.pridavio.freetime.entitys;

import java.io.Serializable;
import java.util.List;

/** 下单页（OrderCreateActivity）的商品信息，经 Intent 传入。 */
public class OrderEntity implements Serializable {

    private int type;
    private String title;
    private String tag;
    private List<String> imgs;
    /**
     * Uses the top-level TicketsBean, which must also be Serializable for this object to pass
     * through an Intent.
     */
    private List<TicketsBean> tickets;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }
}
