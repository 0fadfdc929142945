/*
 * Scene entry with an id, a name, an address and a status. Unlike most sibling models it does not
 * implement Serializable. String getters give "" for null.
 */
package com.fenvetro.anjian.model;

public class BuildScene {
    //场景ID
    private int sceneId;
    //场景名称
    private String sceneName;
    //场景地址
    private String sceneAd;
    //场景状态
    private int sceneStatus;

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneAd() {
        return sceneAd == null ? "" : sceneAd;
    }

    public void setSceneAd(String sceneAd) {
        this.sceneAd = sceneAd;
    }

    /**
     * Status is a plain int with no range check; it is 0 until set.
     */
    public int getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public String getSceneName() {
        return sceneName == null ? "" : sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
