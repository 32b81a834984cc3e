/*
 * Data holder for one leave approver as the server returns it: name, avatar, approval state, the
 * leave-length threshold that brings this person in, and their remark.
 */
package com.veltetix.biqin.bean.entity;

/**
 * 请假审批人
 *
 */
public class Approver {
    /**
     * 名字
     */
    private String name;
    /**
     * 头像
     */
    private String imagePath;
    /**
     * 审批状态：0 未审批，3 驳回，其它为通过
     */
    private int status;
    /**
     * 审批的请假时长下限（天），请假天数不小于它时需要此人审批
     */
    private float duration;
    /**
     * 审批意见
     */
    private String remark;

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

    /**
     * Only 0 and 3 carry their own meaning; any other value, for example 1 or 2, counts as
     * approved.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Measured in days: with a duration of 3, a leave of 3 or more days needs this approver.
     */
    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
