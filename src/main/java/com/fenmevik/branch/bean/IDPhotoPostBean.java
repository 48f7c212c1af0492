/*
 * Mutable holder for the three identity-card photo slots: front, back and hand-held. Each slot is
 * carried as a photo string and a separate path string. Every field starts null and changes only
 * through its own setter, and toString prints all six values.
 */
package com.fenmevik.branch.bean;

/**
 * 身份证照片上传参数
 */
public class IDPhotoPostBean {
    /**
     * Photo and path for one side are independent fields, so setting one never fills the other;
     * callers set both when both are needed.
     */
    private String frontPhoto;
    private String frontPath;
    private String backPhoto;
    private String backPath;
    private String handPhoto;
    private String handPath;

    public String getFrontPath() {
        return frontPath;
    }

    public void setFrontPath(String frontPath) {
        this.frontPath = frontPath;
    }

    public String getBackPath() {
        return backPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public String getHandPath() {
        return handPath;
    }

    public void setHandPath(String handPath) {
        this.handPath = handPath;
    }

    public void setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
    }

    public void setHandPhoto(String handPhoto) {
        this.handPhoto = handPhoto;
    }

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    public String getHandPhoto() {
        return handPhoto;
    }

    @Override
    public String toString() {
        return "IDPhotoPostBean{" +
                "frontPhoto='" + frontPhoto + '\'' +
                ", frontPath='" + frontPath + '\'' +
                ", backPhoto='" + backPhoto + '\'' +
                ", backPath='" + backPath + '\'' +
                ", handPhoto='" + handPhoto + '\'' +
                ", handPath='" + handPath + '\'' +
                '}';
    }
}
