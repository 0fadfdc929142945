/*
 * Holds one sensor's descriptive text (device type, name, location, deviceCheckType, and warning
 * and alarm values) plus integer power and status. The string getters map null to an empty string.
 * Power and status are primitives and read 0 until set, so a stored 0 cannot be told apart from a
 * value that was never set.
 */
package com.fenvetro.anjian.model;

public class SensorDetail {

    private String deviceTypeName; // 设备类型
    private String sensorName; // 设备名称
    private String location; // 安装位置
    private String deviceCheckType;

    /**
     * Warning and alarm are kept as text exactly as set. Nothing in this class parses them or
     * compares one with the other.
     */
    private String sensorWarn; // 预警
    private String sensorAlarm; // 报警

    /**
     * No range or unit is enforced; the setter stores any int, negatives included.
     */
    private int power;
    private int status;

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

    public String getLocation() {
        return location == null ? "" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceCheckType() {
        return deviceCheckType == null ? "" : deviceCheckType;
    }

    public void setDeviceCheckType(String deviceCheckType) {
        this.deviceCheckType = deviceCheckType;
    }

    public String getSensorWarn() {
        return sensorWarn == null ? "" : sensorWarn;
    }

    public void setSensorWarn(String sensorWarn) {
        this.sensorWarn = sensorWarn;
    }

    public String getSensorAlarm() {
        return sensorAlarm == null ? "" : sensorAlarm;
    }

    public void setSensorAlarm(String sensorAlarm) {
        this.sensorAlarm = sensorAlarm;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
