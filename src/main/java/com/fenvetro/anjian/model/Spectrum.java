/*
 * Serializable record of one spectrum entry: an int id, the op field, a type, a name and a
 * creation time. Each string getter returns an empty string for null.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and objects serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class Spectrum implements Serializable {

    private int spectrumId;
    private String op;
    private String spectrumType;
    private String spectrumName;
    private String createTime;

    public int getSpectrumId() {
        return spectrumId;
    }

    public void setSpectrumId(int spectrumId) {
        this.spectrumId = spectrumId;
    }

    public String getOp() {
        return op == null ? "" : op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getSpectrumType() {
        return spectrumType == null ? "" : spectrumType;
    }

    public void setSpectrumType(String spectrumType) {
        this.spectrumType = spectrumType;
    }

    public String getSpectrumName() {
        return spectrumName == null ? "" : spectrumName;
    }

    public void setSpectrumName(String spectrumName) {
        this.spectrumName = spectrumName;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
