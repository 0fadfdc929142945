/*
 * Pairs a nullable Integer project id with an int department id.
 */
package com.fenvetro.anjian.model;

public class WebDeptInfoDTO {

    private Integer projectId;
    private int webDeptId;

    public WebDeptInfoDTO() {
    }

    public WebDeptInfoDTO(Integer projectId, int webDeptId) {
        this.projectId = projectId;
        this.webDeptId = webDeptId;
    }

    /**
     * Unboxes the Integer, so it throws NullPointerException when projectId is null, for example
     * after the no-argument constructor or setProjectId(null).
     */
    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public int getWebDeptId() {
        return webDeptId;
    }

    public void setWebDeptId(int webDeptId) {
        this.webDeptId = webDeptId;
    }
}
