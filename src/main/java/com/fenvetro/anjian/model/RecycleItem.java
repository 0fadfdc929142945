/*
 * Describes one list entry by an int id, a name, a type string and an optional Class target. The
 * three-argument and no-argument constructors leave target null. Unlike the string getters,
 * getTarget passes null straight through, so callers must check it before use.
 */
package com.fenvetro.anjian.model;

public class RecycleItem {

    private int rid;
    private String itemName;
    private String itemType;

    /**
     * The Class object is kept as given; nothing here instantiates it or checks it.
     */
    private Class<?> target;

    public RecycleItem(int rid, String itemName, String itemType) {
        this.rid = rid;
        this.itemName = itemName;
        this.itemType = itemType;
    }

    public RecycleItem(int rid, String itemName, String itemType, Class<?> target) {
        this.rid = rid;
        this.itemName = itemName;
        this.itemType = itemType;
        this.target = target;
    }

    public RecycleItem() {
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getItemName() {
        return itemName == null ? "" : itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType == null ? "" : itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Class<?> getTarget() {
        return target;
    }

    public void setTarget(Class<?> target) {
        this.target = target;
    }
}
