// 桩服务器（代替学校服务器）的接口：首页（H1、H2）：广告、应用、首页消息。写法见 SchoolApi。
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.server.SchoolApi.ApiError;
import stub.server.SchoolApi.Call;
import stub.server.SchoolData.Ad;
import stub.server.SchoolData.AppEntry;
import stub.server.SchoolData.AttendRecord;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Course;
import stub.server.SchoolData.Department;
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.Notification;
import stub.server.SchoolData.Occurrence;
import stub.server.SchoolData.School;
import stub.server.SchoolData.User;

/**
 * AdList：学校的轮播图。ApplicationList：a=1 当前角色能用的全部应用（isHome 1 在首页 2 不在），a=2 首页应用
 * （按保存的顺序）。ApplicationUpdate：keys 为新的首页应用。HomeList：首页消息，见 homeList。
 */
final class HomeApi {

    /** 首页消息的类型（应用的 HomeNotify.type） */
    static final int CARD_MESSAGE_CENTER = 1;
    static final int CARD_CLASS_ENTERING = 2;
    static final int CARD_TEACHER_ATTEND = 3;
    static final int CARD_TEACHER_CLASS = 4;
    static final int CARD_CHECKING_IN = 5;
    static final int CARD_STUDENT_CLASS = 6;

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("AdList", new SchoolApi.Endpoint(true, HomeApi::adList));
        map.put("ApplicationList", new SchoolApi.Endpoint(true, HomeApi::applicationList));
        map.put("ApplicationUpdate", new SchoolApi.Endpoint(true, HomeApi::applicationUpdate));
        map.put("HomeList", new SchoolApi.Endpoint(true, HomeApi::homeList));
    }

    // ------------------------------------------------------------------ 轮播图

    static Object adList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ad ad : c.school.ads) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imagePath", ad.imagePath);
            m.put("link", ad.link);
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ 应用

    /** 当前用户的角色能用的应用，按目录顺序 */
    private static List<AppEntry> catalogue(School school, User user) {
        String role = user.isStudent() ? "student" : "teacher";
        List<AppEntry> list = new ArrayList<>();
        for (AppEntry e : school.applications) if (e.roles.contains(role)) list.add(e);
        return list;
    }

    private static AppEntry entry(List<AppEntry> catalogue, String key) {
        for (AppEntry e : catalogue) if (e.key.equals(key)) return e;
        return null;
    }

    /** 用户的首页应用：保存过的，没保存过时为目录里默认放在首页的 */
    private static List<String> homeKeys(List<AppEntry> catalogue, User user) {
        if (user.homeApps != null) return user.homeApps;
        List<String> keys = new ArrayList<>();
        for (AppEntry e : catalogue) if (e.home) keys.add(e.key);
        return keys;
    }

    private static Map<String, Object> applicationJson(AppEntry e, boolean home) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", e.key);
        m.put("title", e.title);
        m.put("imagePath", e.imagePath);
        m.put("target", e.target);
        m.put("type", e.type);
        m.put("isHome", home ? 1 : 2);
        return m;
    }

    static Object applicationList(Call c) {
        List<AppEntry> catalogue = catalogue(c.school, c.user);
        List<String> home = homeKeys(catalogue, c.user);
        List<Map<String, Object>> list = new ArrayList<>();
        switch (c.getInt("a", 0)) {
            case 1:
                for (AppEntry e : catalogue) list.add(applicationJson(e, home.contains(e.key)));
                return list;
            case 2:
                for (String key : home) {
                    AppEntry e = entry(catalogue, key);
                    if (e != null) list.add(applicationJson(e, true));
                }
                return list;
            default:
                throw new ApiError("参数错误");
        }
    }

    /** keys：新的首页应用（不认识的、重复的略去） */
    static Object applicationUpdate(Call c) {
        JsonElement keys = c.p.get("keys");
        if (keys == null || !keys.isJsonArray()) throw new ApiError("参数错误");
        List<AppEntry> catalogue = catalogue(c.school, c.user);
        List<String> home = new ArrayList<>();
        for (JsonElement k : (JsonArray) keys) {
            if (!k.isJsonPrimitive()) continue;
            String key = k.getAsString();
            if (entry(catalogue, key) != null && !home.contains(key)) home.add(key);
        }
        c.user.homeApps = home;
        c.message = "保存成功";
        return null;
    }

    // ------------------------------------------------------------------ 首页消息

    /**
     * 依次：消息中心（有消息时，最新一条和未读数）；课表管理员的班级还没有课表时提示录入；今天的每次课一条——
     * 已开始的是考勤（教师 3，学生 5，应用对不是考勤员的学生显示成 7），没开始的是课程（教师 4，学生 6）。
     */
    static Object homeList(Call c) {
        School school = c.school;
        User user = c.user;
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> notification = messageCenter(school, user);
        if (notification != null) list.add(card(CARD_MESSAGE_CENTER, "notification", notification));
        if (user.isStudent() && user.isScheduleManager == 1
                && school.lessons(l -> l.classId == user.classId).isEmpty()) {
            list.add(card(CARD_CLASS_ENTERING, "warning", classWarning(school, school.clazz(user.classId))));
        }
        for (List<Occurrence> sections : todayLessons(school, user)) {
            Occurrence current = null;
            for (Occurrence o : sections) if (school.goingStatus(o) != 0) current = o;
            int type;
            if (current == null) {
                current = sections.get(0);
                type = user.isStudent() ? CARD_STUDENT_CLASS : CARD_TEACHER_CLASS;
            } else {
                type = user.isStudent() ? CARD_CHECKING_IN : CARD_TEACHER_ATTEND;
            }
            list.add(card(type, "attend", attend(school, user, current, sections)));
        }
        return list;
    }

    private static Map<String, Object> card(int type, String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put(key, value);
        return m;
    }

    /** 用户的消息中心：最新一条（type、targetId、请假状态、来自、标题、时间）和未读数；没有消息时为 null */
    private static Map<String, Object> messageCenter(School school, User user) {
        Notification latest = null;
        int unread = 0;
        for (Notification n : school.notifications) {
            if (n.userId != user.id) continue;
            if (latest == null || n.id > latest.id) latest = n;
            if (n.isRead != Notification.READ) unread++;
        }
        if (latest == null) return null;
        Object status = latest.message.get("status");
        Object from = latest.message.get("from");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", latest.type);
        m.put("targetId", latest.targetId);
        m.put("status", status instanceof Number ? ((Number) status).intValue() : 0);
        m.put("from", from instanceof String ? from : fromName(latest.type));
        m.put("title", latest.title);
        m.put("addTime", latest.addTime);
        m.put("statUnread", unread);
        return m;
    }

    private static String fromName(int type) {
        switch (type) {
            case Notification.LEAVE:
                return "请假";
            case Notification.NOTICE:
                return "通知";
            case Notification.WARNING:
                return "考勤预警";
            default:
                return "课表";
        }
    }

    private static Map<String, Object> classWarning(School school, Clazz clazz) {
        Department dept = clazz == null ? null : school.department(clazz.departmentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("className", clazz == null ? "" : clazz.name);
        m.put("grade", clazz == null ? 0 : clazz.grade);
        m.put("departmentName", dept == null ? "" : dept.name);
        m.put("managerName", clazz == null ? "" : school.userName(clazz.managerId));
        return m;
    }

    /** 今天用户的课（学生上的、教师教的），每次课的各节，按开始节次排 */
    private static List<List<Occurrence>> todayLessons(School school, User user) {
        Predicate<Lesson> whose = user.isStudent() ? l -> school.attends(user, l) : l -> l.teacherId == user.id;
        LocalDate today = LocalDate.now();
        Map<Integer, List<Occurrence>> byLesson = new LinkedHashMap<>();
        for (Occurrence o : school.occurrences(whose, school.currentWeek())) {
            if (!o.date.equals(today)) continue;
            byLesson.computeIfAbsent(o.lesson.id, k -> new ArrayList<>()).add(o);
        }
        List<List<Occurrence>> list = new ArrayList<>(byLesson.values());
        list.sort((a, b) -> Integer.compare(a.get(0).lesson.start, b.get(0).lesson.start));
        return list;
    }

    /** 这次课的考勤员：本班的考勤员，选修课的课代表 */
    private static User attendant(School school, Lesson lesson) {
        if (lesson.classId > 0) {
            for (User s : school.students(u -> u.classId == lesson.classId)) if (s.isAttendManager == 1) return s;
            return null;
        }
        Course course = school.course(lesson.courseId);
        return course == null ? null : school.user(course.managerId);
    }

    /** 首页记录的状态：1 正常 2 旷课 3 迟到 4 早退 5 请假 9 待考勤 */
    private static int homeStatus(AttendRecord r) {
        if (r == null) return 9;
        switch (r.status) {
            case AttendRecord.NORMAL:
            case AttendRecord.TRUANCY:
            case AttendRecord.LATE:
            case AttendRecord.LEAVE_EARLY:
                return r.status;
            case AttendRecord.LEAVE:
                return 5;
            default:
                return 9;
        }
    }

    /**
     * 一次课：current 是正在上（或最近开始）的那一节，统计是这一节的；status 1 未考勤 2 已点名。
     * 学生另有自己在各节的考勤（records）。
     */
    private static Map<String, Object> attend(School school, User user, Occurrence current, List<Occurrence> sections) {
        Lesson l = current.lesson;
        Course course = school.course(l.courseId);
        Clazz clazz = school.clazz(l.classId);
        User attendant = attendant(school, l);
        int students = 0;
        int normal = 0;
        int truancy = 0;
        int late = 0;
        int leaveEarly = 0;
        int leave = 0;
        boolean taken = false;
        for (User s : school.studentsOf(l)) {
            students++;
            AttendRecord r = AttendanceApi.record(school, current.id(), s.id);
            if (r == null) continue;
            if (r.status != AttendRecord.WAIT) taken = true;
            if (r.status == AttendRecord.NORMAL) normal++;
            if (r.status == AttendRecord.TRUANCY) truancy++;
            if (r.status == AttendRecord.LATE) late++;
            if (r.status == AttendRecord.LEAVE_EARLY) leaveEarly++;
            if (r.status == AttendRecord.LEAVE) leave++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classId", l.classId);
        m.put("className", clazz == null ? "" : clazz.name);
        m.put("courseName", course == null ? "" : course.name);
        m.put("teacherName", school.userName(l.teacherId));
        m.put("classroomName", l.room);
        m.put("attendant", attendant == null ? "" : attendant.name);
        m.put("attendantStudentId", attendant == null ? 0 : attendant.id);
        m.put("weekIndex", current.weekIndex);
        m.put("week", l.week);
        m.put("dayIndex", current.dayIndex);
        m.put("startDayIndex", l.start);
        m.put("endDayIndex", l.end);
        m.put("status", taken ? 2 : 1);
        m.put("statStudent", students);
        m.put("statArrive", normal + late + leaveEarly);
        m.put("statTruancy", truancy);
        m.put("statLate", late);
        m.put("statLeaveEarly", leaveEarly);
        m.put("statLeave", leave);
        List<Map<String, Object>> records = new ArrayList<>();
        if (user.isStudent()) {
            for (Occurrence o : sections) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("dayIndex", o.dayIndex);
                r.put("status", homeStatus(AttendanceApi.record(school, o.id(), user.id)));
                records.add(r);
            }
        }
        m.put("records", records);
        return m;
    }
}
