/*
 * Serializable department entry with an id, a name and a count; the name getter returns "" for
 * null.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class MemberProject implements Serializable {
    private int webDeptId;
    private String webDeptName;
    private int count;

    public int getWebDeptId() {
        return webDeptId;
    }

    public void setWebDeptId(int webDeptId) {
        this.webDeptId = webDeptId;
    }

    /**
     * count is 0 until set and has no range check.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWebDeptName() {
        return webDeptName == null ? "" : webDeptName;
    }

    public void setWebDeptName(String webDeptName) {
        this.webDeptName = webDeptName;
    }
}
