/*
 * Ties a remark to a project id and a safe id, with an integer flag, the remark text and a photo
 * address. No constructor is declared, so instances start empty and are filled through setters.
 * The ints default to 0, and the text and photo getters return an empty string instead of null.
 */
package com.fenvetro.anjian.custom;

public class DealRemark {
    private int remarkFlag;
    private int projectId;
    private int safeId;
    private String remarkContent;//备注
    private String remarkPhotoUrl;//图片地址

    /**
     * This class gives the flag's values no meaning; it is 0 until set.
     */
    public int getRemarkFlag() {
        return remarkFlag;
    }

    public void setRemarkFlag(int remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getRemarkContent() {
        return remarkContent==null?"":remarkContent;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public String getRemarkPhotoUrl() {
        return remarkPhotoUrl==null?"":remarkPhotoUrl;
    }

    public void setRemarkPhotoUrl(String remarkPhotoUrl) {
        this.remarkPhotoUrl = remarkPhotoUrl;
    }

    public int getSafeId() {
        return safeId;
    }

    public void setSafeId(int safeId) {
        this.safeId = safeId;
    }
}
