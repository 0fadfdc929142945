/*
 * Holds one project's details as text fields with getters and setters: dates, several unit fields,
 * projectAd, area, completion, manager, cost, type, creation time, info and figure. It extends the
 * Android ViewModel class but adds no lifecycle logic, so it works as a value holder. Most getters
 * return an empty string for a null field. Cost and area instead pass their raw text through the
 * CustomWord unit patterns, and return an empty string when the value is null or empty.
 */
package com.fenvetro.anjian.model;

import androidx.lifecycle.ViewModel;
import com.fenvetro.anjian.custom.CustomWord;

public class ProjectInfo extends ViewModel {

    /**
     * A primitive, so it reads 0 until set; unlike the string fields, it has no null mapping.
     */
    private int projectId;

    private String projectName;
    private String planDate;
    private String planFinDate;

    private String consUnit;
    private String devpUnit;
    private String versionUnit;

    private String designUnit;
    private String surveyUnit;

    private String projectAd;
    private String projectAera;
    private String projectCompletion;
    private String projectMananger;
    private String projectCost;
    private String projectType;

    private String createTime;

    private String projectInfo;
    private String figure;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName == null ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPlanDate() {
        return planDate == null ? "" : planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getPlanFinDate() {
        return planFinDate == null ? "" : planFinDate;
    }

    public void setPlanFinDate(String planFinDate) {
        this.planFinDate = planFinDate;
    }

    public String getConsUnit() {
        return consUnit == null ? "" : consUnit;
    }

    public void setConsUnit(String consUnit) {
        this.consUnit = consUnit;
    }

    public String getDevpUnit() {
        return devpUnit == null ? "" : devpUnit;
    }

    public void setDevpUnit(String devpUnit) {
        this.devpUnit = devpUnit;
    }

    public String getVersionUnit() {
        return versionUnit == null ? "" : versionUnit;
    }

    public void setVersionUnit(String versionUnit) {
        this.versionUnit = versionUnit;
    }

    public String getDesignUnit() {
        return designUnit == null ? "" : designUnit;
    }

    public void setDesignUnit(String designUnit) {
        this.designUnit = designUnit;
    }

    public String getSurveyUnit() {
        return surveyUnit == null ? "" : surveyUnit;
    }

    public void setSurveyUnit(String surveyUnit) {
        this.surveyUnit = surveyUnit;
    }

    public String getProjectAd() {
        return projectAd == null ? "" : projectAd;
    }

    public void setProjectAd(String projectAd) {
        this.projectAd = projectAd;
    }

    public String getProjectInfo() {
        return projectInfo == null ? "" : projectInfo;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getFigure() {
        return figure == null ? "" : figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public String getProjectCompletion() {
        return projectCompletion == null ? "" : projectCompletion;
    }

    public void setProjectCompletion(String projectCompletion) {
        this.projectCompletion = projectCompletion;
    }

    public String getProjectMananger() {
        return projectMananger == null ? "" : projectMananger;
    }

    public void setProjectMananger(String projectMananger) {
        this.projectMananger = projectMananger;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProjectType() {
        return projectType == null ? "" : projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    /**
     * Formats the stored text with String.format and the CustomWord.UnitWan pattern, passing the
     * raw value as the argument, so the pattern's placeholder must accept a String; a %d there
     * would throw IllegalFormatConversionException on each call. A null or empty cost yields ""
     * rather than a unit with no number.
     */
    public String getProjectCost() {
        return projectCost != null && !projectCost.isEmpty() ? String.format(CustomWord.UnitWan, projectCost) : "";
    }

    /**
     * Store the bare number text without a unit. getProjectCost adds the unit on every read, so
     * passing an already formatted value would show the unit twice.
     */
    public void setProjectCost(String projectCost) {
        this.projectCost = projectCost;
    }

    /**
     * Same rule as the cost getter, using the CustomWord.UnitSquare pattern. Null or "" gives "",
     * while any other text, even a single space, goes through String.format.
     */
    public String getProjectAera() {
        return projectAera != null && !projectAera.isEmpty() ? String.format(CustomWord.UnitSquare, projectAera) : "";
    }

    public void setProjectAera(String projectAera) {
        this.projectAera = projectAera;
    }
}
