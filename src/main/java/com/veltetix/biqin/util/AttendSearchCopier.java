package com.veltetix.biqin.util;

/**
 * 复制一个 bean（AttendSearch、CourseRequest 等）：经 JSON 复制出一个同类型的新对象，
 * 修改副本不影响原对象
 */
public class AttendSearchCopier {

    @SuppressWarnings("unchecked")
    public static <T> T copy(T source) {
        // The runtime class is used, so a subclass copies as itself; a null source throws.
        return (T) JsonUtils.fromJson(JsonUtils.toJson(source), source.getClass());
    }
}
