/*
 * Holds a comment's text content, image and type as three independent Strings. Every getter
 * returns "" instead of null, so a field that was never set reads as empty.
 */
package com.fenvetro.anjian.custom;

public class TbComment {
    private String commentContent;
    private String commentImg;
    private String commentType;

    public String getCommentContent() {
        return commentContent == null ? "" : commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentImg() {
        return commentImg == null ? "" : commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    public String getCommentType() {
        return commentType == null ? "" : commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }
}
