/*
 * Describes one video entry: an int id, a title, the modelImg and modelUrl strings, a video URL,
 * an int isValid value, and creation and update times as text. Each string getter returns an empty
 * string for null. An absent image or URL therefore arrives as "", and callers should test it with
 * isEmpty() rather than a null check.
 */
package com.fenvetro.anjian.model;

public class VideoModel {

    private int modelId;
    private String modelTitle;
    private String modelImg;
    private String modelUrl;

    private String videoUrl;
    /**
     * An int, not a boolean; this class neither defines nor restricts its values, and it reads 0
     * until set.
     */
    private int isValid;
    private String createTime;
    private String updateTime;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelTitle() {
        return modelTitle == null ? "" : modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public String getModelImg() {
        return modelImg == null ? "" : modelImg;
    }

    public void setModelImg(String modelImg) {
        this.modelImg = modelImg;
    }

    public String getModelUrl() {
        return modelUrl == null ? "" : modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
