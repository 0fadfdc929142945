/*
 * Serializable summary of one project: id, name, address, a figure string, construction unit,
 * monitoring days, a comprehensive score, five category scores and a numeric rank. Every field
 * except rank is a String, so scores arrive and are returned as text, not numbers. The getters
 * differ in their fallback. Most return an empty string for null, the score getters also treat an
 * empty string as missing, and getComprehensiveScore alone falls back to "0.0".
 */
package com.fenvetro.anjian.custom;

import java.io.Serializable;

public class PangProject implements Serializable {
    /**
     * projectId is a String here, unlike the int project ids in Rank and DealRemark.
     */
    private String projectId;//项目id
    private String projectName;//项目名称
    private String projectAd;//地址
    private String figure;
    private String consUnit;//建设单位
    private String monitorDays;//监测天数

    private String comprehensiveScore;//综合得分
    private String actionScore;//行为得分
    private String foundScore;//基坑得分
    private String towerScore;//塔吊得分
    private String formworkScore;//高支模得分
    private String buildScore;//建筑脚手架得分
    private double rank;

    public String getProjectId() {
        return projectId ==null?"":projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName==null?"":projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectAd() {
        return projectAd==null?"":projectAd;
    }

    public void setProjectAd(String projectAd) {
        this.projectAd = projectAd;
    }

    public String getFigure() {
        return figure==null?"":figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public String getMonitorDays() {
        return monitorDays==null?"":monitorDays;
    }

    public void setMonitorDays(String monitorDays) {
        this.monitorDays = monitorDays;
    }

    public String getConsUnit() {
        return consUnit==null?"":consUnit;
    }

    public void setConsUnit(String consUnit) {
        this.consUnit = consUnit;
    }

    /**
     * Null or empty text gives "0.0", so Double.parseDouble on the result does not fail for a
     * missing score. Other text, such as "85", comes back unchanged.
     */
    public String getComprehensiveScore() {
        return comprehensiveScore==null||comprehensiveScore.isEmpty()?"0.0":comprehensiveScore;
    }

    public void setComprehensiveScore(String comprehensiveScore) {
        this.comprehensiveScore = comprehensiveScore;
    }

    /**
     * Null and empty text both give "", so code that parses this score must check for the empty
     * string first; the same holds for the other category score getters.
     */
    public String getActionScore() {
        return actionScore==null||actionScore.isEmpty()?"":actionScore;
    }

    public void setActionScore(String actionScore) {
        this.actionScore = actionScore;
    }

    public String getFoundScore() {
        return foundScore==null||foundScore.isEmpty()?"":foundScore;
    }

    public void setFoundScore(String foundScore) {
        this.foundScore = foundScore;
    }

    public String getTowerScore() {
        return towerScore==null||towerScore.isEmpty()?"":towerScore;
    }

    public void setTowerScore(String towerScore) {
        this.towerScore = towerScore;
    }

    public String getFormworkScore() {
        return formworkScore==null||formworkScore.isEmpty()?"":formworkScore;
    }

    public void setFormworkScore(String formworkScore) {
        this.formworkScore = formworkScore;
    }

    public String getBuildScore() {
        return buildScore==null||buildScore.isEmpty()?"":buildScore;
    }

    public void setBuildScore(String buildScore) {
        this.buildScore = buildScore;
    }

    /**
     * A plain double that is 0.0 when never set.
     */
    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }
}
