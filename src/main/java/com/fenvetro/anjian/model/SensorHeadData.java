/*
 * One sensor reading: the data as text, integer warning and alarm flags, and a creation time
 * string. The text getters map null to an empty string. The flags are primitives that read 0 until
 * set, and nothing here ties one flag to the other.
 */
package com.fenvetro.anjian.model;

public class SensorHeadData {

    private String sensorData;
    private int warnFlag;
    private int alarmFlag;
    private String createTime;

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

    public String getSensorData() {
        return sensorData == null ? "" : sensorData;
    }

    public void setSensorData(String sensorData) {
        this.sensorData = sensorData;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
