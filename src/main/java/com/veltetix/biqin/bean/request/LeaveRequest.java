/*
 * Collects a leave application before it is sent: leave type, start and end as Time values,
 * contact name and phone, reason and images. Every field starts unset, with type at 0 and the
 * objects null, and only the setters fill them. Keeping start before end is left to callers.
 */
package com.veltetix.biqin.bean.request;

import com.veltetix.biqin.bean.entity.Time;
import com.veltetix.biqin.bean.entity.UploadFile;
import java.util.List;

/**
 * 请假申请
 */
public class LeaveRequest {

    /**
     * 1事假 2病假 3其他，0为未选
     */
    private int type;
    /**
     * LeaveEvent type 1 carries a LeaveRequest with only these two fields set, so every other
     * field on that object stays at its default.
     */
    private Time start;
    private Time end;
    /**
     * 联系人
     */
    private String contact;
    /**
     * 联系电话
     */
    private String mobile;
    /**
     * 请假原因
     */
    private String content;
    /**
     * Null until setImages. The getter returns the stored list itself, so adding to it changes
     * this request.
     */
    private List<UploadFile> images;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public List<UploadFile> getImages() {
        return images;
    }

    public void setImages(List<UploadFile> images) {
        this.images = images;
    }
}
