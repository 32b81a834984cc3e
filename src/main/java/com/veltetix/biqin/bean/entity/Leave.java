/*
 * A leave request as seen by students and teachers: type, overall status, the status for the
 * current teacher, length in days and periods, student, class, times, contact details, reason,
 * images, submission time, approvers and the attendance review. Every member is a plain field with
 * accessors, so the status codes are held only as ints, and nothing here checks them or keeps
 * status and teacherStatus in agreement.
 */
package com.veltetix.biqin.bean.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假单
 */
public class Leave {

    private int id;
    /**
     * 1事假 2病假 3其他
     */
    private int type;
    /**
     * 1待审批 3已通过 4已拒绝 5撤销 6等待（已开始，可申请销假） 7请假中（已申请销假，等审核） 8已请假（已销假）
     */
    private int status;
    /**
     * 对当前教师：1 待他审批（或审核销假），2 他已通过、请假还在进行（可撤销），3 已结束
     */
    private int teacherStatus;
    /**
     * 天数
     */
    private float duration;
    /**
     * 课节数
     */
    private int statClass;
    private String studentName;
    private String className;
    /**
     * Start and end are held as Time objects, while duration and statClass are stored separately
     * rather than computed from them.
     */
    private Time start;
    private Time end;
    private String contact;
    private String mobile;
    private String content;
    /**
     * Typed as ArrayList, so the setter accepts only that class and not any List.
     */
    private ArrayList<UploadFile> images;
    private String addTime;
    /**
     * Each approval step is held here, and report is kept apart from this list as its own
     * Approver.
     */
    private List<Approver> approvers;
    /**
     * 考勤审核，显示其 remark
     */
    private Approver report;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * status follows the request itself and teacherStatus its state for the viewing teacher; for
     * example, status 1 with teacherStatus 1 means it is waiting for this teacher.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTeacherStatus() {
        return teacherStatus;
    }

    public void setTeacherStatus(int teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getStatClass() {
        return statClass;
    }

    public void setStatClass(int statClass) {
        this.statClass = statClass;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Time getStart() {
        return start;
    }

    public void setStart(Time start) {
        this.start = start;
    }

    public Time getEnd() {
        return end;
    }

    public void setEnd(Time end) {
        this.end = end;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<UploadFile> getImages() {
        return images;
    }

    public void setImages(ArrayList<UploadFile> images) {
        this.images = images;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<Approver> getApprovers() {
        return approvers;
    }

    public void setApprovers(List<Approver> approvers) {
        this.approvers = approvers;
    }

    public Approver getReport() {
        return report;
    }

    public void setReport(Approver report) {
        this.report = report;
    }
}
