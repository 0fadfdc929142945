/*
 * Describes one measured property for a chart. The key, value, unit, sort order, warn flag and
 * alarm type are strings, and there are optional upper and lower bounds. String getters replace
 * null with "", but the bounds are boxed Doubles and come back null when unset.
 */
package com.fenvetro.anjian.model;

public class ChartNature {
    //属性键
    private String natureKey;
    //属性值
    private String natureValue;
    //单位
    private String natureUnit;
    //属性排序
    private String natureSort;
    //属性异常是否报警
    private String natureWarn;
    //属性生成告警类型
    private String natureAlarm;

    /**
     * Boxed Double so an absent bound stays null rather than 0.0; unboxing it into a double
     * without a null check throws NullPointerException.
     */
    private Double natureMax;

    private Double natureMin;

    public String getNatureKey() {
        return natureKey == null ? "" : natureKey;
    }

    public void setNatureKey(String natureKey) {
        this.natureKey = natureKey;
    }

    public String getNatureValue() {
        return natureValue == null ? "" : natureValue;
    }

    public void setNatureValue(String natureValue) {
        this.natureValue = natureValue;
    }

    public String getNatureUnit() {
        return natureUnit == null ? "" : natureUnit;
    }

    public void setNatureUnit(String natureUnit) {
        this.natureUnit = natureUnit;
    }

    /**
     * Sort order is kept as text, so a string comparison puts "10" before "9"; parse it first for
     * numeric order.
     */
    public String getNatureSort() {
        return natureSort == null ? "" : natureSort;
    }

    public void setNatureSort(String natureSort) {
        this.natureSort = natureSort;
    }

    /**
     * The warn flag is a string, not a boolean, and reads "" when unset.
     */
    public String getNatureWarn() {
        return natureWarn == null ? "" : natureWarn;
    }

    public void setNatureWarn(String natureWarn) {
        this.natureWarn = natureWarn;
    }

    public String getNatureAlarm() {
        return natureAlarm == null ? "" : natureAlarm;
    }

    public void setNatureAlarm(String natureAlarm) {
        this.natureAlarm = natureAlarm;
    }

    /**
     * Returns the stored Double as it is, which may be null.
     */
    public Double getNatureMax() {
        return natureMax;
    }

    public void setNatureMax(Double natureMax) {
        this.natureMax = natureMax;
    }

    public Double getNatureMin() {
        return natureMin;
    }

    public void setNatureMin(Double natureMin) {
        this.natureMin = natureMin;
    }
}
