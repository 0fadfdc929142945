/*
 * Holds the parameters for uploading a safety log, each set through its own setter; every String
 * getter returns "" in place of a null field, so callers never receive null.
 */
package com.fenvetro.anjian.custom;

/**
 * 用于上传安全日志时的参数
 */
public class SafeUploadForm {
    private String photoUrl;
    /**
     * A primitive, so it reads 0 until setProjectId is called rather than signalling that no
     * project was given.
     */
    private int projectId;
    private String safeAd;
    private String safeContent;

    public String getPhotoUrl() {
        return photoUrl == null ? "" : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getSafeAd() {
        return safeAd == null ? "" : safeAd;
    }

    public void setSafeAd(String safeAd) {
        this.safeAd = safeAd;
    }

    public String getSafeContent() {
        return safeContent == null ? "" : safeContent;
    }

    public void setSafeContent(String safeContent) {
        this.safeContent = safeContent;
    }
}
