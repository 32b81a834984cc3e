/*
 * Class contact-book response: the inherited BaseBean carries the Chatbook list, and dataObj adds
 * the single teacher record that comes with it.
 */
package com.veltetix.biqin.bean;

import com.veltetix.biqin.bean.entity.Chatbook;
import com.veltetix.biqin.bean.entity.ChatbookTeacher;

import java.util.List;

/**
 * 班级通讯录
 *
 */

public class ChatbookTeacherBean extends BaseBean<List<Chatbook>> {
    /**
     * 老师
     */
    private ChatbookTeacher dataObj;

    public ChatbookTeacher getDataObj() {
        return dataObj;
    }

    public void setDataObj(ChatbookTeacher dataObj) {
        this.dataObj = dataObj;
    }
}
