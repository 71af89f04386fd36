/*
 * Lets one list mix row layouts. A layout per type is registered with addItemType before rows are
 * created, and BaseQuickAdapter asks getDefItemViewType and getLayoutResId for each row it builds.
 */
package com.dorvenor.sheep.rvadapter;

import android.util.SparseIntArray;

import com.dorvenor.sheep.rvadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter with one layout per item type: each item's getItemType() picks the layout
 * registered with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        // The layout id passed up is never used, because getLayoutResId is overridden below.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // SparseIntArray returns 0 for a type never passed to addItemType, so every type an item
        // can report must be registered.
        return layouts.get(viewType);
    }
}
