/*
 * Serializable entry for a model library item. It holds an id, a title, image, video and model
 * addresses, a validity flag, timestamps, an author, a user id and a description. Every string
 * getter returns "" when its field is null, so the object can be shown field by field without null
 * checks. modelId reads 0 until set.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class MyDataModel implements Serializable {
    private int modelId;
    private String modelTitle;
    private String modelImg;
    private String videoUrl;
    private String isValid;
    private String createTime;
    private String updateTime;
    private String author;
    /**
     * userId is held as a String, while modelId is an int.
     */
    private String userId;
    private String modelDescribe;

    /**
     * The getter sits above the modelUrl field; a Java method may use a field declared later, so
     * this order has no effect.
     */
    public String getModelUrl() {
        return modelUrl==null?"":modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    /**
     * Serialized along with the other fields; its place in the class changes nothing at runtime.
     */
    private String modelUrl;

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

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * isValid is text, not a boolean, so checks on it must compare strings.
     */
    public String getIsValid() {
        return isValid == null ? "" : isValid;
    }

    public void setIsValid(String isValid) {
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

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getModelDescribe() {
        return modelDescribe == null ? "" : modelDescribe;
    }

    public void setModelDescribe(String modelDescribe) {
        this.modelDescribe = modelDescribe;
    }
}
