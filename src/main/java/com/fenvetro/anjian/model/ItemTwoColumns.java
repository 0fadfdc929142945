/*
 * Name and value pair for a two-column row; both getters return "" in place of null.
 */
package com.fenvetro.anjian.model;

public class ItemTwoColumns {
    private String name;
    private String value;
    /**
     * Leaves both fields null, which the getters still report as "".
     */
    public ItemTwoColumns(){

    }
    public ItemTwoColumns(String name,String value){
        this.name = name;
        this.value = value;
    }
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
