package com.veltetix.biqin.bean.entity;

/**
 * Holds no fields.
 */
public class MyTeach {

}
