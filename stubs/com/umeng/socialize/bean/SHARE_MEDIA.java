package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share (a share service that is not served here): the platforms the app
 * shares to, each with the package of the app that takes the share.
 */
public enum SHARE_MEDIA {
    /**
     * Only four platforms, where Umeng's enum lists many more.
     */
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
