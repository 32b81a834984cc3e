/*
 * Holds the school code and account of the last login as two strings; the no-argument constructor
 * leaves both null.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 上次登录的学校代码和账号
 */
public class LoginInfo {

    private String schoolCode;
    private String account;

    public LoginInfo() {
    }

    /**
     * Stores both values as given, with no trimming or null check.
     */
    public LoginInfo(String schoolCode, String account) {
        this.schoolCode = schoolCode;
        this.account = account;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
