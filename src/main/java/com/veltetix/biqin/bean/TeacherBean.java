package com.veltetix.biqin.bean;

import com.veltetix.biqin.bean.entity.Teacher;

import java.util.List;

/**
 * 教师 bean
 *
 */

public class TeacherBean extends BaseBean<List<Teacher>> {
}
