/*
 * Carries an accident name with a start and end date as strings, filled by the constructor and
 * read back through getters that return an empty string instead of null. No date parsing or
 * checking is done, so the strings are kept exactly as given.
 */
package com.fenvetro.anjian.custom;

public class ActionDateAlarm {
    private String endDate;
    private String startDate;
    private String accidentName;

    /**
     * Argument order is name, start, end; end and start are assigned in the opposite order, but
     * each goes to its own field.
     */
    public ActionDateAlarm(String name,String start,String end){
        this.accidentName = name;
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

    public String getAccidentName() {
        return accidentName==null?"":accidentName;
    }

    public void setAccidentName(String accidentName) {
        this.accidentName = accidentName;
    }
}
