/*
 * One document entry with an id, a title, an address, a format and a creation time. Unlike
 * FileType it does not implement Serializable. String getters turn null into "".
 */
package com.fenvetro.anjian.model;

public class FileInfo {

    private int learnId;
    private String docTitle;
    private String docUrl;
    private String docFormat;
    private String createTime;

    public int getLearnId() {
        return learnId;
    }

    public void setLearnId(int learnId) {
        this.learnId = learnId;
    }

    public String getDocTitle() {
        return docTitle == null ? "" : docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    /**
     * An empty result means no address was set, so check for it before loading the document.
     */
    public String getDocUrl() {
        return docUrl == null ? "" : docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public String getDocFormat() {
        return docFormat == null ? "" : docFormat;
    }

    public void setDocFormat(String docFormat) {
        this.docFormat = docFormat;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
