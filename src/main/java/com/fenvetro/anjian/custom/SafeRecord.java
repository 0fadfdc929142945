/*
 * Links an admin name and role to a safety item, both by the int safeId and by a nested Safe
 * object. The two are stored separately, so nothing keeps safeId equal to safe.getSafeId(). The
 * String getters return an empty string for null.
 */
package com.fenvetro.anjian.custom;

public class SafeRecord {
    private String adminName;
    private String adminRole;
    private int safeId;
    private Safe safe;

    /**
     * Returns null when no Safe has been set, so callers must check before calling methods on the
     * result.
     */
    public Safe getSafe() {
        return safe;
    }

    public void setSafe(Safe safe) {
        this.safe = safe;
    }

    public String getAdminRole() {
        return adminRole == null?"":adminRole;
    }

    public void setAdminRole(String adminRole) {
        this.adminRole = adminRole;
    }

    public String getAdminName() {
        return adminName == null ?"":adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public int getSafeId() {
        return safeId;
    }

    public void setSafeId(int safeId) {
        this.safeId = safeId;
    }
}
