/*
 * Key/value pair of two strings, natureKey and natureValue. Both getters return an empty string
 * when the field is null.
 */
package com.fenvetro.anjian.model;

public class SensorHead {

    private String natureKey;
    private String natureValue;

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
}
