/*
 * Serializable device type with an id, an image address, a name and a count of sensors. Null
 * strings read as "", and the int fields read 0 when never set.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class DeviceType implements Serializable {
    private int deviceTypeId;
    private String deviceTypeImg;
    private String deviceTypeName;
    /**
     * sensorCount is a stored value set from outside; nothing in this class derives it from a
     * list.
     */
    private int sensorCount;

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceTypeImg() {
        return deviceTypeImg == null ? "" : deviceTypeImg;
    }

    public void setDeviceTypeImg(String deviceTypeImg) {
        this.deviceTypeImg = deviceTypeImg;
    }

    public String getDeviceTypeName() {
        return deviceTypeName == null ? "" : deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public int getSensorCount() {
        return sensorCount;
    }

    public void setSensorCount(int sensorCount) {
        this.sensorCount = sensorCount;
    }
}
