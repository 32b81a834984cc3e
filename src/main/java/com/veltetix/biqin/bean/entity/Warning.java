/*
 * One class flagged on the home page, with class name, grade, department and managerName. The
 * fields are plain values; nothing here decides whether a class gets flagged.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 首页的班级预警
 */
public class Warning {

    private String className;
    /**
     * 年级
     */
    private int grade;
    private String departmentName;
    private String managerName;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }
}
