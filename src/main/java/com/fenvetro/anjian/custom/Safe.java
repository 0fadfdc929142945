/*
 * Serializable record of one reported safety item: id, location, content, photo link, upload time,
 * position, a handling flag and a user name. Getters return an empty string for null Strings.
 * getUploadTime also passes the stored time through DateFormatUtil.getMinute, so the value read
 * back is not the text that was set. The handling flag defaults to 0 when unset.
 */
package com.fenvetro.anjian.custom;

import com.fenvetro.anjian.util.DateFormatUtil;

import java.io.Serializable;

public class Safe implements Serializable {
    private int safeId;//安全Id
    private String safeAd;//安全位置
    private String safeContent;//安全内容
    private String photoUrl;//图片链接
    private String uploadTime;//上传时间
    private String position;//位置
    /**
     * This class gives the flag's values no meaning.
     */
    private int dealFlag;//处理标志

    private String name;//用户名

    public int getSafeId() {
        return safeId;
    }

    public void setSafeId(int safeId) {
        this.safeId = safeId;
    }

    public String getSafeAd() {
        return safeAd==null?"":safeAd;
    }

    public void setSafeAd(String safeAd) {
        this.safeAd = safeAd;
    }

    public String getSafeContent() {
        return safeContent==null?"":safeContent;
    }

    public void setSafeContent(String safeContent) {
        this.safeContent = safeContent;
    }

    public String getPhotoUrl() {
        return photoUrl==null?"":photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Only the returned value is reformatted and the field keeps the raw text, so a value read
     * here and passed back to setUploadTime replaces the raw time with the formatted one.
     */
    public String getUploadTime() {
        return uploadTime==null?"": DateFormatUtil.getMinute(uploadTime);
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position==null?"":position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(int dealFlag) {
        this.dealFlag = dealFlag;
    }
}
