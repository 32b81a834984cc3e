/*
 * Holds the fields for one user update request: mobile, current and new password, image path and
 * push registration id. Every field is a nullable String filled through constructors or setters,
 * with no validation.
 */
package com.veltetix.biqin.bean.request;

/**
 * 修改用户信息（账号密码、联系方式、头像、推送id）
 */
public class UserPasswordRequest {

    private String mobile;
    /**
     * md5
     */
    private String password;
    /**
     * md5
     */
    private String passwordNew;
    private String imagePath;
    /**
     * 推送注册id
     */
    private String registrationId;

    public UserPasswordRequest() {
    }

    /**
     * The constructors fill only mobile, or mobile and password; passwordNew, imagePath and
     * registrationId stay null until their setters are called.
     */
    public UserPasswordRequest(String mobile) {
        this.mobile = mobile;
    }

    public UserPasswordRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordNew() {
        return passwordNew;
    }

    public void setPasswordNew(String passwordNew) {
        this.passwordNew = passwordNew;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
