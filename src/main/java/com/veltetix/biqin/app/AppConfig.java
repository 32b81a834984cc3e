/*
 * Holds app-wide mutable state as public static fields that any class reads and writes directly:
 * the server addresses, the signed-in user, the school setting and timetable, a copied course, a
 * guide flag and a cache of pushed chat messages. It also holds fixed week-name tables and a
 * half-day section map that is built lazily. Both center addresses read the same system property
 * biqin.center, so setting that property points both at one value.
 */
package com.veltetix.biqin.app;

import com.veltetix.biqin.bean.entity.ChatMessage;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.Setting;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.bean.request.CourseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局配置和内存中的共享数据
 */
public class AppConfig {
    /**
     * 调试模式：日志、Bugly、LeakCanary、极光推送
     */
    public static boolean debug = true;

    /**
     * 中心服务器地址（学校列表、版本）。系统属性 biqin.center 可改指别的服务器，运行和测试用它指向本机的 stub 服务器
     */
    public static String centerServer = System.getProperty("biqin.center", "https://center.server.example");

    /**
     * 未选学校时图片等文件所在的中心地址，同样由系统属性 biqin.center 改指
     */
    public static String centerFileServer = System.getProperty("biqin.center", "https://center.example");

    /**
     * 学校服务器地址，由 AppSession.setSchoolServer 写入，启动时从 AppSession 恢复
     */
    public static String schoolServer;

    /**
     * 当前登录用户，登录和加载用户信息时写入，启动时从 AppSession 恢复
     */
    public static User currentUser;

    /**
     * 学校设置（学期等），由 MainActivity 加载
     */
    public static Setting setting;

    /**
     * 本学期的课表，由 MainActivity 加载
     */
    public static List<Schedule> schedules;

    /**
     * 复制的课程，粘贴一次后清空
     */
    public static CourseRequest copiedCourse;

    /**
     * 课表引导：0 按用户角色判断一次，1 总是显示，其他不显示
     */
    public static int scheduleGuideState = 0;

    /**
     * 推送的聊天消息，按推送 id 缓存
     */
    public static Map<Integer, ChatMessage> chatMessageCache = new HashMap<>();

    /**
     * 星期名称，下标为星期 1-7
     */
    public static final String[] weekNames = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Uses the same indexing as weekNames: slot 0 is an empty placeholder, so weekday 1-7 reads
     * its label directly, e.g. 3 gives 三.
     */
    public static final String[] weekNamesShort = {"", "一", "二", "三", "四", "五", "六", "日"};

    /**
     * Stays null until the first call to getHalfDaySectionMap, which then keeps and reuses the
     * same map.
     */
    private static Map<Integer, Integer> halfDaySectionMap;

    /**
     * 一天的课时数 -> 半天的课时数；请假课时不超过它算半天
     */
    public static Map<Integer, Integer> getHalfDaySectionMap() {
        // Fills a local map first and assigns the field only once all keys are in.
        if (halfDaySectionMap == null) {
            Map<Integer, Integer> map = new HashMap<>();
            // Keys run from 0 to 24 inclusive, so get returns null for any other count. Integer
            // division rounds down: 8 sections gives 4, 7 gives 3 and 1 gives 0.
            for (int count = 0; count <= 24; count++) {
                map.put(count, count / 2);
            }
            halfDaySectionMap = map;
        }
        return halfDaySectionMap;
    }
}
