/*
 * Describes one ticket option whose price fields are public for direct reads, while unit and
 * detail stay private behind getters; being Serializable lets a whole ticket travel inside an
 * Intent.
 */
package com.pridavio.freetime.entitys;

import java.io.Serializable;

/**
 * 票（价格规格）。价格用 float，调用方直接按字段读，也放进 Intent 传递。
 * discount 为 1 表示不打折；item_type 对应 OrderCreateUI.ITEM_STATUS_*。
 */
public class TicketsBean implements Serializable {

    public int id;
    public String name;
    public float price;
    public float origin_price;
    public float discount;
    /**
     * stock and item_type have no getters, so callers must read these public fields directly.
     */
    public int stock;
    public int item_type;
    private String unit;
    private String detail;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getOrigin_price() {
        return origin_price;
    }

    public float getDiscount() {
        return discount;
    }

    public String getUnit() {
        return unit;
    }

    public String getDetail() {
        return detail;
    }
}
