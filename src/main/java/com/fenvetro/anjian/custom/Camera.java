/*
 * Serializable record describing one camera: its id, name, an app IP string, an integer status and
 * the area name. The String getters replace null with an empty string, so callers can display them
 * directly, while the status is a plain int defaulting to 0. Every field is a String or an int, so
 * an instance can be written out with standard Java serialization.
 */
package com.fenvetro.anjian.custom;

import java.io.Serializable;

public class Camera implements Serializable {
    private String cameraId;
    private String cameraName;
    private String cameraAppIp;
    private int cameraStatus;
    private String areaName;

    public String getCameraId() {
        return cameraId==null?"":cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName==null?"":cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraAppIp() {
        return cameraAppIp==null?"":cameraAppIp;
    }

    public void setCameraAppIp(String cameraAppIp) {
        this.cameraAppIp = cameraAppIp;
    }

    public String getAreaName() {
        return areaName==null?"":areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns 0 if never set; the meaning of other values is not defined in this class.
     */
    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }
}
