package com.pridavio.freetime.base;

import android.view.View;

/**
 * MyBaseAdapter 的 ViewHolder 基类，保存条目根视图（根视图的 tag 指回本对象）。
 */
public class BaseViewHoler {

    public final View itemView;

    public BaseViewHoler(View itemView) {
        this.itemView = itemView;
    }
}
