/*
 * Serializable project entry holding an id, a name, an icon and a creation time. The string
 * getters turn a null field into an empty string, and projectId reads 0 when it was never set.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class BuildProject implements Serializable {
    //项目id
    private int projectId;
    //项目名称
    private String projectName;
    //项目图标
    private String figure;
    //项目创建时间
    private String createTime;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * A setter may store null; the getter hides it only on read.
     */
    public String getProjectName() {
        return projectName == null ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFigure() {
        return figure == null ? "" : figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
