/*
 * Serializable record of one sensor: identifiers, names, warning and alarm flags, and a creation
 * time. Every String getter turns null into "". getCreateTime also turns an empty string into "",
 * and passes any other value to DateFormatUtil.getMinute. The field keeps the raw string exactly
 * as set, and only the getter reformats it.
 */
package com.fenvetro.anjian.custom;

import com.fenvetro.anjian.util.DateFormatUtil;

import java.io.Serializable;

public class Sensor implements Serializable {

    private long id;
    private String deviceTypeName;
    private String sensorName;
    private String sensorId;
    private String sceneName;
    /**
     * Plain ints that default to 0 until set; nothing in this class gives particular values a
     * meaning.
     */
    private int warnFlag;
    private int alarmFlag;
    private String sceneAd;

    public String getSensorId() {
        return sensorId == null ? "" : sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceTypeName() {
        return deviceTypeName == null ? "" : deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getSensorName() {
        return sensorName == null ? "" : sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getSceneName() {
        return sceneName == null ? "" : sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getWarnFlag() {
        return warnFlag;
    }

    public void setWarnFlag(int warnFlag) {
        this.warnFlag = warnFlag;
    }

    public int getAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    private String createTime;

    /**
     * The null-or-empty check keeps DateFormatUtil.getMinute from ever being called with an absent
     * value. setCreateTime stores the string unchanged, so the formatting is redone on every call.
     */
    public String getCreateTime() {
        if (createTime == null || createTime.isEmpty()) {
            return "";
        }
        return DateFormatUtil.getMinute(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSceneAd() {
        return sceneAd == null ? "" : sceneAd;
    }

    public void setSceneAd(String sceneAd) {
        this.sceneAd = sceneAd;
    }
}
