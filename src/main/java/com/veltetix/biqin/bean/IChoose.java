/*
 * Contract for items whose selected flag can be set and read back.
 */
package com.veltetix.biqin.bean;

/**
 * 可以设置选中的
 *
 */
public interface IChoose {

    void setChoose(boolean isChoose);

    boolean isChoose();

}
