/*
 * Wraps one entry, carrying a notification, attendance record or warning, with a type that a
 * multi-item list adapter reads through getItemType. For check-in entries that method compares the
 * attendant's student id with the session user's and may rewrite the stored type.
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.storage.AppSession;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeNotify implements MultiItemEntity{
    // 消息中心
    public static final int TYPE_MESSAGE_CENTER = 1;
    public static final int TYPE_CLASS_ENTERING = 2;
    public static final int TYPE_CLASS_STUDENT = 6;
    public static final int TYPE_CLASS_TEACHER = 4;
    public static final int TYPE_CLASS_ONLINE = 3;
    public static final int TYPE_CHECKING_IN = 5;
    public static final int TYPE_CHECKING_IN_STUDENT = 7;

    /**
     * Holds one of the TYPE_ constants; getItemType may overwrite 5 with 7, after which getType
     * also returns 7 and the check is not repeated.
     */
    private int type;

    private Notification notification;
    private Attend attend;
    private Warning warning;

    /**
     * Reads attend only when type is 5, so attend must be set for such entries. Example: session
     * student id 3 and attendant student id 8 turn 5 into 7.
     */
    @Override
    public int getItemType() {
        // a check-in notice whose attendant is not the current user uses the student layout
        if (type == TYPE_CHECKING_IN && AppSession.getUserInfo().getStudentId() != attend.getAttendantStudentId()) {
            type = TYPE_CHECKING_IN_STUDENT;
        }
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Warning getWarning() {
        return warning;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    public Attend getAttend() {
        return attend;
    }

    public void setAttend(Attend attend) {
        this.attend = attend;
    }


}
