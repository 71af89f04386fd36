/*
 * Callback that receives the themes list and the position clicked in it.
 */
package com.pridavio.freetime.util;

import com.pridavio.freetime.Bean.IndexBean;

import java.util.List;

public interface ViewPagerClick {
    public void viewPagerclick(List<IndexBean.DataBean.ThemesBean> themes, int position);
}
