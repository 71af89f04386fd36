/*
 * Wraps a price response as data and then a list of tickets; either getData or getTickets may
 * return null when that field was never set.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 商业版会员价格（bizVipPrice），取第一张票。 */
public class openShopPrice extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TicketsBean> tickets;

        public List<TicketsBean> getTickets() {
            return tickets;
        }
    }
}
