/*
 * List helpers: a lazily created shared instance for clearing lists in place, a static filter that
 * keeps BaseEntity items whose key contains a search string, and a null-tolerant size count.
 */
package com.veltetix.biqin.util;

import com.veltetix.biqin.bean.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ListUtils {

    private ListUtils() {
    }

    private static ListUtils instance = null;

    public static ListUtils getInstance() {
        if (instance == null) {
            synchronized (ActionRouter.class) {
                if (instance == null) {
                    instance = new ListUtils();
                }
            }
        }
        return instance;
    }

    //清空列表
    public void clearList(List list) {
        if (list == null) {
            new ArrayList();
        } else {
            list.clear();
        }
    }

    /**
     * An empty or null search key returns the input list itself, or a new empty list if the input
     * is null. Otherwise a new list holds the matches in their original order, and items without a
     * key are left out. Matching is a case-sensitive substring test.
     */
    public static <T extends BaseEntity> List<T> filterByKey(String key, List<T> list) {
        if (StringUtils.isEmpty(key)) {
            return list == null ? new ArrayList<T>() : list;
        }
        List<T> tempList = new ArrayList<>();
        for (T t : list) {
            if (StringUtils.isNotEmpty(t.getKey()) && t.getKey().contains(key)) {
                tempList.add(t);
            }
        }
        return tempList;
    }

    /**
     * A null list counts as size 0.
     */
    public static int getListSize(List list) {
        return list == null ? 0 : list.size();
    }
}
