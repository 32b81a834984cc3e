/*
 * Contact-book entry for one student or teacher, holding both the role-specific id and the user id
 * along with personal, school and class details. Two int flags mark the attendance-manager and
 * counsellor roles. As a BaseEntity it exposes its name as the filter key, so keyword filtering
 * over contacts matches on name only.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 通讯录的用户
 *
 */
public class ChatUser extends BaseEntity {
    /**
     * 学生或老师id
     */
    private int id;
    /**
     * 用户id
     */
    private int userId;
    /**
     * 名字
     */
    private String name;
    /**
     * 头像
     */
    private String imagePath;
    /**
     * 学号
     */
    private String code;
    /**
     * 标签数
     */
    private int statTag;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 入学年份
     */
    private String grade;
    /**
     * 学校
     */
    private String schoolName;
    /**
     * 院系
     */
    private String departmentName;
    /**
     * 辅导员
     */
    private String classManagerName;
    /**
     * 班级
     */
    private String className;
    /**
     * 是否考勤经理：1 是
     */
    private int isAttendManager;
    /**
     * 是否辅导员：1 是
     */
    private int isClassManager;

    /**
     * This is the student or teacher record id, while getUserId returns the user id; the two are
     * separate fields and nothing here keeps them in step.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatTag() {
        return statTag;
    }

    public void setStatTag(int statTag) {
        this.statTag = statTag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getClassManagerName() {
        return classManagerName;
    }

    public void setClassManagerName(String classManagerName) {
        this.classManagerName = classManagerName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Role flags are ints rather than booleans and only 1 is documented as yes, so test for
     * equality with 1 rather than for any non-zero value.
     */
    public int getIsAttendManager() {
        return isAttendManager;
    }

    public void setIsAttendManager(int isAttendManager) {
        this.isAttendManager = isAttendManager;
    }

    public int getIsClassManager() {
        return isClassManager;
    }

    public void setIsClassManager(int isClassManager) {
        this.isClassManager = isClassManager;
    }

    /**
     * Keyword filtering sees only the name, and a null name yields a null key, so a filter that
     * calls methods on the key must handle that.
     */
    @Override
    public String getKey() {
        return name;
    }
}
