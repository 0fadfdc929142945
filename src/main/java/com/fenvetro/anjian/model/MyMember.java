package com.fenvetro.anjian.model;

import java.io.Serializable;

/**
 * One member of a department, as listed by organization/select/info; userId opens the member's
 * details. Getters return "" for missing fields.
 */
public class MyMember implements Serializable {
    private String userId;
    private String name;
    private String position;

    public String getUserId() {
        // Getters return "" instead of null, so an adapter can set text or put the id into an
        // extra without a null check.
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
