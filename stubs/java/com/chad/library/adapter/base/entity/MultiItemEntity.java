/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library.adapter.base.entity),
 * which is not served here. An item of a BaseMultiItemQuickAdapter names its row type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /**
     * The row type of this item; BaseMultiItemQuickAdapter inflates the layout added for it.
     */
    int getItemType();
}
