/*
 * Serializable document category with an id, a name, a number of documents and a time string; null
 * strings read as "".
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class FileType implements Serializable {
    private int typeId;
    private String docType;
    private int docNum;
    private String typeTime;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getDocType() {
        return docType == null ? "" : docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * docNum is stored as given and is not checked against any list of FileInfo.
     */
    public int getDocNum() {
        return docNum;
    }

    public void setDocNum(int docNum) {
        this.docNum = docNum;
    }

    public String getTypeTime() {
        return typeTime == null ? "" : typeTime;
    }

    public void setTypeTime(String typeTime) {
        this.typeTime = typeTime;
    }
}
