/*
 * getDefItemViewType reads this for each position, so a changed value takes effect only after a
 * notify.
 */
package com.dorvenor.sheep.rvadapter.entity;

/**
 * 多布局列表的数据项：返回自己的布局类型（BaseMultiItemQuickAdapter.addItemType 的 type）
 */
public interface MultiItemEntity {

    int getItemType();
}
