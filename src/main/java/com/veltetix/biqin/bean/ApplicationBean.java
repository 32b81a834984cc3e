package com.veltetix.biqin.bean;

import com.veltetix.biqin.bean.entity.Application;

import java.util.List;

/**
 * 应用 bean
 *
 */

public class ApplicationBean extends BaseBean<List<Application>> {
}
