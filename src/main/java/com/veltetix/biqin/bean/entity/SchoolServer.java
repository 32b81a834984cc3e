/*
 * Pairs a school code with the address of that school's server. Both are plain strings, with no
 * check on format or null.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 学校服务器
 */
public class SchoolServer {

    /**
     * 学校代码
     */
    private String code;
    /**
     * 学校服务器地址
     */
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
