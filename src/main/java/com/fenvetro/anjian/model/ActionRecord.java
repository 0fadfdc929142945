/*
 * Serializable record of one accident entry, with names, a camera name, a photo address, a time
 * and an integer id. Each string getter returns an empty string instead of null, so callers can
 * display or join values without null checks. accidentId reads 0 until it is set.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class ActionRecord implements Serializable {
    private String name;
    private String cameraName;
    private String accidentName;
    private String photoUrl;
    private String accidentTime;
    private int accidentId;

    public int getAccidentId() {
        return accidentId;
    }

    public void setAccidentId(int accidentId) {
        this.accidentId = accidentId;
    }

    /**
     * Setters store null as given, so the null is only hidden when the value is read.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCameraName() {
        return cameraName == null ? "" : cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getAccidentName() {
        return accidentName == null ? "" : accidentName;
    }

    public String getAccidentTime() {
        return accidentTime == null ? "" : accidentTime;
    }

    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    public void setAccidentName(String accidentName) {
        this.accidentName = accidentName;
    }

    public String getPhotoUrl() {
        return photoUrl == null ? "" : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
