/*
 * Serializable record of one person: name, department, work number, position, mobile, company,
 * user id and email. Each getter except the company one turns a null field into an empty string,
 * so callers can show or join values without null checks. Setters store whatever they get, null
 * included, and the mapping happens only on read.
 */
package com.fenvetro.anjian.model;

import java.io.Serializable;

public class MyMemberInfo implements Serializable {

    private String name;
    private String webDeptName; // 部门
    private String employeeWorkNum; // 工号
    private String position;
    private String mobile; // 联系方式

    private String company; // 工作公司

    private String userId; // 人员userId
    private String email;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebDeptName() {
        return webDeptName == null ? "" : webDeptName;
    }

    public void setWebDeptName(String webDeptName) {
        this.webDeptName = webDeptName;
    }

    public String getEmployeeWorkNum() {
        return employeeWorkNum == null ? "" : employeeWorkNum;
    }

    public void setEmployeeWorkNum(String employeeWorkNum) {
        this.employeeWorkNum = employeeWorkNum;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Both null and an empty string give the "- - " placeholder, so a blank company never shows as
     * empty. For example, after setCompany(""), getCompany() returns "- - ".
     */
    public String getCompany() {
        return company == null || company.isEmpty() ? "- - " : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
