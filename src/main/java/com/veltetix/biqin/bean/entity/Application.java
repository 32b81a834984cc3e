/*
 * One app entry, with its title, icon path, target, key, home-page flag and type code. The string
 * constants are fixed identifiers for kinds of app, ranging from notifications, leave and
 * attendance to schedules, tags and plain URLs. App.search filters entries by matching its key
 * against the title held here.
 */
package com.veltetix.biqin.bean.entity;

public class Application {
    /**
     * Each constant's value is the lower camel case form of its own name, for example
     * TYPE_ATTEND_SUMMARY is "attendSummary".
     */
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_NOTIFICATION_SUBMIT = "notificationSubmit";
    public static final String TYPE_LEAVE = "leave";
    public static final String TYPE_ATTEND_SUMMARY = "attendSummary";
    public static final String TYPE_CHECK_CLASSROOM = "checkClassroom";
    public static final String TYPE_STUDENT_MANAGER = "studentManager";
    public static final String TYPE_WARNING = "warning";
    public static final String TYPE_MY_COURSE = "myCourse";
    public static final String TYPE_MY_CLASS = "myClass";
    public static final String TYPE_SCHEDULE = "schedule";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_ELECTIVE_CLASS = "electiveClass";
    public static final String TYPE_SYSTEM_NOTICE = "systemNotice";
    public static final String TYPE_URL = "url";

    /**
     * 应用名
     */
    private String title;
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 跳转地址
     */
    private String target;
    /**
     * 标识
     */
    private String key;
    /**
     * 是否展示在首页
     */
    private int isHome;
    /**
     * 应用类型
     */
    private int type;

    /**
     * type is an int code, kept apart from the string TYPE_ constants above; this class never
     * compares the two.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * The home-page flag is stored as an int rather than a boolean.
     */
    public int getIsHome() {
        return isHome;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
