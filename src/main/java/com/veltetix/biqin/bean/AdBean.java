package com.veltetix.biqin.bean;

import com.veltetix.biqin.bean.entity.Ad;

import java.util.List;

/**
 * 广告 bean
 *
 */

public class AdBean extends BaseBean<List<Ad>> {
}
