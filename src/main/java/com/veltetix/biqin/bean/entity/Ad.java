/*
 * Plain holder for one home-page ad: the image address to show and the web address to open when
 * the ad is tapped.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 首页广告
 *
 */
public class Ad {
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 点击打开的网页地址
     */
    private String link;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
