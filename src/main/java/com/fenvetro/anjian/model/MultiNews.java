package com.fenvetro.anjian.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiNews implements MultiItemEntity {

    //定义类型常量
    public static final int SENSOR = 1;
    /**
     * Values returned by getItemType, used to choose a row layout per item.
     */
    public static final int VIDEO = 2;

    //实际的对象
    private Object object;
    private int itemType;

    public MultiNews(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }
    public MultiNews() {}

    /**
     * Returns the stored itemType field, which is 0 for the no-argument constructor.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
