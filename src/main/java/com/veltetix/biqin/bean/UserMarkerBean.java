/*
 * Response envelope whose data is the list of student tags, with the teacher's note carried in a
 * separate marker field beside that list.
 */
package com.veltetix.biqin.bean;

import com.veltetix.biqin.bean.entity.Marker;
import com.veltetix.biqin.bean.entity.UserMarker;

import java.util.List;

/**
 * 学生标签 bean
 *
 */

public class UserMarkerBean extends BaseBean<List<UserMarker>> {
    /**
     * 老师的备注，与标签列表分开返回
     */
    private Marker marker;

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
