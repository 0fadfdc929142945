/*
 * Pairs a date string with a column value and an int state. The state is -1 unless the
 * three-argument constructor or setState supplies one, and both String getters return "" in place
 * of null.
 */
package com.fenvetro.anjian.custom;

public class TableData {

    private String tableDate;
    private String tableColData;
    /**
     * -1 is the value the no-argument and two-argument constructors leave in place, so callers can
     * tell that no state was given.
     */
    private int state = -1;


    public TableData(String tableDate, String tableColData) {
        this.tableColData = tableColData;
        this.tableDate = tableDate;
    }

    public TableData(String tableDate, String tableColData, int state) {
        this.tableColData = tableColData;
        this.tableDate = tableDate;
        this.state = state;
    }

    public TableData() {
    }

    public String getTableDate() {
        return tableDate == null ? "" : tableDate;
    }

    public void setTableDate(String tableDate) {
        this.tableDate = tableDate;
    }

    public String getTableColData() {
        return tableColData == null ? "" : tableColData;
    }

    public void setTableColData(String tableColData) {
        this.tableColData = tableColData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
