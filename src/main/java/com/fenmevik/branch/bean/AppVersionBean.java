/*
 * Every field is a string, versionCode included, so comparing it with the installed version code
 * means parsing it first, and forceStatus has to be matched against "1" as text.
 */
package com.fenmevik.branch.bean;

/**
 * 服务器上的最新版本，forceStatus为"1"时强制升级，updateLog以'@'分行
 */
public class AppVersionBean {
    private String versionCode;
    private String versionName;
    private String updateLog;
    private String downloadUrl;
    private String forceStatus;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForceStatus() {
        return forceStatus;
    }
}
