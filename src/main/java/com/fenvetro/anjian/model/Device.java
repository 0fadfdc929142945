/*
 * Serializable sensor device entry with an id, a name, a status and a location. String getters
 * return "" for null, and status is 0 until set.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class Device implements Serializable {
    private String sensorId;
    private String sensorName;
    private int status;
    private String location;

    /**
     * sensorId is a string, so ids compare as text, and an unset id reads as "".
     */
    public String getSensorId() {
        return sensorId == null ? "" : sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public String getSensorName() {
        return sensorName == null ? "" : sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
