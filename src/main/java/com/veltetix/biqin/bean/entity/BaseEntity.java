package com.veltetix.biqin.bean.entity;

/**
 * 可按关键字筛选的实体
 *
 */
public abstract class BaseEntity {

    /**
     * 筛选用的关键字
     */
    public abstract String getKey();
}
