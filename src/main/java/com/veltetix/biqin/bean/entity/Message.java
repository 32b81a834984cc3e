/*
 * A message-center entry that doubles as a list item: getItemType returns the message type, so a
 * multi-type adapter picks the leave, notice, warning or timetable layout from it. Besides id,
 * title, time and read flag, it keeps targetId and a nested Detail whose filled fields depend on
 * the type. Read state uses 1 for read and 2 for unread, so the 0 of an unset field means neither.
 */
package com.veltetix.biqin.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息中心的消息。type 即列表项类型：1请假 2通知 3考勤预警 4课表
 */
public class Message implements MultiItemEntity {

    private int id;
    private int type;
    /**
     * 请假id或通知id
     */
    private int targetId;
    private String title;
    private String addTime;
    /**
     * 1已读 2未读
     */
    private int isRead;
    /**
     * 消息内容，字段随 type 而不同
     */
    private Detail message;

    @Override
    public int getItemType() {
        // Returns the same value as getType, so changing type also changes the layout chosen for
        // this item.
        return type;
    }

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

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public Detail getMessage() {
        return message;
    }

    public void setMessage(Detail message) {
        this.message = message;
    }

    /**
     * 消息内容：请假(duration、remark、start、end、status)，通知(from)，考勤预警(content)
     */
    public static class Detail {
        /**
         * 请假天数
         */
        private float duration;
        /**
         * 驳回原因
         */
        private String remark;
        /**
         * Start and end are Time objects set only through the setters, so they are null unless the
         * data supplied them.
         */
        private Time start;
        private Time end;
        /**
         * 请假状态，7请假中
         */
        private int status;
        /**
         * 通知的发布人
         */
        private String from;
        /**
         * Holds the text of an attendance warning; other message types use other fields, so it may
         * be null for them.
         */
        private String content;

        /**
         * A float, so a fractional day count such as 0.5 is kept as it is.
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
