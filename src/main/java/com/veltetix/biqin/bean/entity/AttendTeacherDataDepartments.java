/*
 * Pairs an id and name through BasePop; no no-argument constructor exists.
 */
package com.veltetix.biqin.bean.entity;

public class AttendTeacherDataDepartments extends BasePop {
    public AttendTeacherDataDepartments(int id, String name) {
        super(id, name);
    }
}
