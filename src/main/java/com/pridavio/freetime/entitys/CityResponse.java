/*
 * Parses the city list response, whose top-level list field holds CityBean items directly rather
 * than under data.
 */
package com.pridavio.freetime.entitys;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/** 城市列表（getCities）。 */
public class CityResponse extends BaseEntity {

    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }
}
