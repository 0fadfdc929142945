/*
 * Holds the text fields of one scene: name, number, level, sceneAd, a phone and a driver value.
 * Every getter returns an empty string instead of null, so a partly filled record still yields six
 * non-null strings. Setters store whatever they receive, null included, and the mapping happens
 * only on read.
 */
package com.fenvetro.anjian.model;

public class SceneDatail {

    private String sceneName;
    private String sceneNum;
    private String sceneLevel;
    private String sceneAd;
    private String phone;
    private String driver;

    public String getSceneName() {
        return sceneName == null ? "" : sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneNum() {
        return sceneNum == null ? "" : sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getSceneLevel() {
        return sceneLevel == null ? "" : sceneLevel;
    }

    public void setSceneLevel(String sceneLevel) {
        this.sceneLevel = sceneLevel;
    }

    public String getSceneAd() {
        return sceneAd == null ? "" : sceneAd;
    }

    public void setSceneAd(String sceneAd) {
        this.sceneAd = sceneAd;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDriver() {
        return driver == null ? "" : driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }
}
