package com.fenvetro.anjian.model;

import java.io.Serializable;

/**
 * One behaviour-alarm type with its number of alarms (accident/type/count). Serializable, since it
 * is passed to HomeActionRecord as the "actionType" extra; a blank Action stands for every type.
 */
public class Action implements Serializable {
    private String accidentName;
    private int count;

    public String getAccidentName() {
        // A null name reads as "", so a blank Action stands for every type with an empty name.
        return accidentName == null ? "" : accidentName;
    }

    public void setAccidentName(String accidentName) {
        this.accidentName = accidentName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
