/*
 * Wraps a list of UserItemBean users in data, which is returned by reference and is null until
 * set.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class ShopWantToResponse extends BaseEntity{

    private List<UserItemBean> data;

    public List<UserItemBean> getData() {
        return data;
    }

    public void setData(List<UserItemBean> data) {
        this.data = data;
    }
}
