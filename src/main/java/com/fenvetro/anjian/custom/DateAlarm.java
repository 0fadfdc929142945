/*
 * Holds a scene type id with a start and end date, plus an optional project id. Three constructors
 * are offered: an empty object to fill through setters, type and dates only, or project, type and
 * dates. When no project id is given it stays 0. The date getters return an empty string rather
 * than null.
 */
package com.fenvetro.anjian.custom;

public class DateAlarm {
    private String endDate;
    private String startDate;
    private int sceneTypeId;
    private int projectId;

    public DateAlarm(){}
    public DateAlarm(int type,String start,String end){
        this.sceneTypeId = type;
        this.endDate=end;
        this.startDate=start;
    }
    /**
     * Argument order is project, type, start, end; both ids are ints, so swapping them compiles
     * without error.
     */
    public DateAlarm(int projectId,int type,String start,String end){
        this.projectId = projectId;
        this.sceneTypeId = type;
        this.endDate=end;
        this.startDate=start;
    }
    public String getEndDate() {
        return endDate==null?"":endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate==null?"":startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getSceneTypeId() {
        return sceneTypeId;
    }

    public void setSceneTypeId(int sceneTypeId) {
        this.sceneTypeId = sceneTypeId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
