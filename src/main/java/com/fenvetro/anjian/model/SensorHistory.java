/*
 * One history reading with text data and integer warning and alarm flags.
 */
package com.fenvetro.anjian.model;

public class SensorHistory {

    private String sensorData;
    private int warnFlag;
    private int alarmFlag;

    public SensorHistory() {
    }

    /**
     * Sets only the data; both flags stay at the int default of 0 until their setters are called.
     */
    public SensorHistory(String sensorData) {
        this.sensorData = sensorData;
    }

    /**
     * Null data, whether from the no-argument constructor or a null argument, reads back as an
     * empty string.
     */
    public String getSensorData() {
        return sensorData == null ? "" : sensorData;
    }

    public void setSensorData(String sensorData) {
        this.sensorData = sensorData;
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
}
