/*
 * Describes an app release: a numeric code, a display name, release notes and a download address.
 * The fields are plain, with no comparison logic; callers compare versionCode themselves.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 应用版本
 */
public class Version {

    /**
     * An int, so ordering two releases is a plain numeric comparison.
     */
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
