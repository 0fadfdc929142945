/*
 * Holds one ranking entry for a project: an int rank id and project id, the comprehensive and
 * action ranks and scores, the foundation rank and score, and the formwork, tower and scaffolding
 * scores. All ranks and scores are Strings. Each String getter returns an empty string for null
 * but passes empty text through unchanged. Both ids default to 0.
 */
package com.fenvetro.anjian.custom;

public class Rank {
    private int rankId;//排名Id
    private int projectId;//项目
    /**
     * Ranks are kept as text, so ordering entries needs parsing; comparing the strings directly
     * puts "10" before "9".
     */
    private String comprehensiveRank;//综合排名
    private String comprehensiveScore;//综合得分
    private String actionRank;//行为排名
    private String actionScore;//行为得分
    private String foundRank;//基坑排名
    private String foundScore;//基坑得分
    private String formworkScore;//高支模得分
    private String towerScore;//塔吊得分
    private String buildScore;//建筑脚手架得分

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getComprehensiveRank() {
        return comprehensiveRank==null?"":comprehensiveRank;
    }

    public void setComprehensiveRank(String comprehensiveRank) {
        this.comprehensiveRank = comprehensiveRank;
    }

    /**
     * Returns "" rather than "0.0" when unset, so a missing comprehensive score reads differently
     * here than from PangProject.
     */
    public String getComprehensiveScore() {
        return comprehensiveScore==null?"":comprehensiveScore;
    }

    public void setComprehensiveScore(String comprehensiveScore) {
        this.comprehensiveScore = comprehensiveScore;
    }

    public String getActionRank() {
        return actionRank==null?"":actionRank;
    }

    public void setActionRank(String actionRank) {
        this.actionRank = actionRank;
    }

    public String getActionScore() {
        return actionScore==null?"":actionScore;
    }

    public void setActionScore(String actionScore) {
        this.actionScore = actionScore;
    }

    public String getFoundRank() {
        return foundRank==null?"":foundRank;
    }

    public void setFoundRank(String foundRank) {
        this.foundRank = foundRank;
    }

    public String getFoundScore() {
        return foundScore==null?"":foundScore;
    }

    public void setFoundScore(String foundScore) {
        this.foundScore = foundScore;
    }

    public String getFormworkScore() {
        return formworkScore==null?"":formworkScore;
    }

    public void setFormworkScore(String formworkScore) {
        this.formworkScore = formworkScore;
    }

    public String getTowerScore() {
        return towerScore==null?"":towerScore;
    }

    public void setTowerScore(String towerScore) {
        this.towerScore = towerScore;
    }

    public String getBuildScore() {
        return buildScore==null?"":buildScore;
    }

    public void setBuildScore(String buildScore) {
        this.buildScore = buildScore;
    }
}
