package com.veltetix.biqin.bean.entity;

/**
 * 教师。没有调用方读取它的字段。
 */
public class Teacher {
}
