// 桩服务器（代替学校服务器）的接口：考勤统计（S1–S9）。写法见 SchoolApi。
package stub.server;

import static stub.server.SchoolApi.managedClasses;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import stub.server.SchoolApi.ApiError;
import stub.server.SchoolApi.Call;
import stub.server.SchoolData.AttendRecord;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Course;
import stub.server.SchoolData.Department;
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.Occurrence;
import stub.server.SchoolData.School;
import stub.server.SchoolData.User;

/**
 * 所有数字都由 School.attendance 中的考勤记录（见 AttendanceApi）和课表算出。约定：
 * <ul>
 * <li>今天的统计按今天的课（节次 dayIndex，≤0 为全天）；历史统计到昨天为止。</li>
 * <li>一节课有考勤记录就算已点名；已开始而没有记录的是未点名：班上有考勤员（选修课有课代表）的算
 * "课代表未点名"，否则算"老师未点名"。</li>
 * <li>时间类型 timeType / pieType / a：1 默认（整个学期到昨天），2 近7天，3 近30天（都到昨天为止），
 * 4 自选 startDate–endDate。</li>
 * <li>排行的类型 type / historyType：1 辅导员带的班级，2 教师上的课程，3 院系，4 全部班级，5 辅导员，
 * 6 任课教师，7 某院系的班级；ot 1 出勤率升序 2 降序。</li>
 * <li>状态用应用的状态码（1 正常 2 旷课 3 迟到 4 早退 5 请假），见 AttendanceApi.recordStatus。</li>
 * </ul>
 */
final class StatisticsApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("AttendTeacherData", new SchoolApi.Endpoint(true, StatisticsApi::attendTeacherData));
        map.put("AttendDataRecordList", new SchoolApi.Endpoint(true, StatisticsApi::attendDataRecordList));
        map.put("AttendDataClassList", new SchoolApi.Endpoint(true, StatisticsApi::attendDataClassList));
        map.put("AttendTeacherClassList", new SchoolApi.Endpoint(true, StatisticsApi::attendTeacherClassList));
        map.put("AttendCourseClassList", new SchoolApi.Endpoint(true, StatisticsApi::attendCourseClassList));
        map.put("AttendTodayList", new SchoolApi.Endpoint(true, StatisticsApi::attendTodayList));
        map.put("AttendHistoryData", new SchoolApi.Endpoint(true, StatisticsApi::attendHistoryData));
        map.put("AttendHistoryList", new SchoolApi.Endpoint(true, StatisticsApi::attendHistoryList));
        map.put("AttendHistoryClassList", new SchoolApi.Endpoint(true, StatisticsApi::attendHistoryClassList));
        map.put("AttendStudentStatList", new SchoolApi.Endpoint(true, StatisticsApi::attendStudentStatList));
        map.put("AttendClassData", new SchoolApi.Endpoint(true, StatisticsApi::attendClassData));
        map.put("AttendStatSearch", new SchoolApi.Endpoint(true, StatisticsApi::attendStatSearch));
        map.put("AttendSearch", new SchoolApi.Endpoint(true, StatisticsApi::attendSearch));
        map.put("AttendStudentData", new SchoolApi.Endpoint(true, StatisticsApi::attendStudentData));
        map.put("AttendSummary", new SchoolApi.Endpoint(true, StatisticsApi::attendSummary));
        map.put("AttendWarningList", new SchoolApi.Endpoint(true, StatisticsApi::attendWarningList));
        map.put("WarningRuleList", new SchoolApi.Endpoint(true, StatisticsApi::warningRuleList));
        map.put("WarningDepartmentList", new SchoolApi.Endpoint(true, StatisticsApi::warningDepartmentList));
        map.put("WarningTeacherList", new SchoolApi.Endpoint(true, StatisticsApi::warningTeacherList));
    }

    private static final String[] STATUS_NAMES = {"", "正常", "旷课", "迟到", "早退", "请假"};
    private static final String[] RULE_CONTENTS = {"辅导员约谈提醒", "学院通报警告", "严重警告处分", "记过处分"};

    // ------------------------------------------------------------------ 公用

    /** 一条考勤记录和它的那节课、那个学生 */
    private static final class Rec {
        final AttendRecord r;
        final Occurrence o;
        final User student;

        Rec(AttendRecord r, Occurrence o, User student) {
            this.r = r;
            this.o = o;
            this.student = student;
        }
    }

    /** 闭区间 [from, to]；null 为不限 */
    private static final class Range {
        final LocalDate from;
        final LocalDate to;

        Range(LocalDate from, LocalDate to) {
            this.from = from;
            this.to = to;
        }

        boolean contains(LocalDate d) {
            return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
        }
    }

    private static List<Rec> recs(School school, Predicate<Rec> filter) {
        List<Rec> list = new ArrayList<>();
        for (AttendRecord r : school.attendance) {
            Occurrence o = school.occurrence(r.scheduleId);
            User s = school.user(r.studentId);
            if (o == null || s == null) continue;
            Rec rec = new Rec(r, o, s);
            if (filter.test(rec)) list.add(rec);
        }
        return list;
    }

    private static List<AttendRecord> records(List<Rec> recs) {
        List<AttendRecord> list = new ArrayList<>();
        for (Rec x : recs) list.add(x.r);
        return list;
    }

    private static Float rate(List<Rec> recs) {
        return School.attendanceRate(records(recs));
    }

    private static int count(List<Rec> recs, int status) {
        return School.count(records(recs), status);
    }

    /** 有这种状态记录的学生人数 */
    private static int people(List<Rec> recs, int status) {
        Set<Integer> ids = new HashSet<>();
        for (Rec x : recs) if (x.r.status == status) ids.add(x.student.id);
        return ids.size();
    }

    /** 应用的状态码 → 记录的状态 */
    private static int status(Call c) {
        return AttendanceApi.recordStatus(c.getInt("status", 0));
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static String str(LocalDate d) {
        return d.toString();
    }

    /** 现在是今天的第几节：已开始的最后一节，还没上课为 0 */
    private static int currentSection(School school) {
        LocalTime now = LocalTime.now();
        int section = 0;
        for (int i = 1; i <= school.sections.size(); i++) {
            if (!now.isBefore(school.sectionTime(i, 0))) section = i;
        }
        return section;
    }

    private static LocalDate parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (DateTimeParseException e) {
            throw new ApiError("日期格式错误");
        }
    }

    /** 时间类型 → 日期范围（见类的说明）；defaultAll 时类型 1 不限日期 */
    private static Range range(School school, int timeType, String startDate, String endDate, boolean defaultAll) {
        LocalDate yesterday = today().minusDays(1);
        switch (timeType) {
            case 2:
                return new Range(today().minusDays(7), yesterday);
            case 3:
                return new Range(today().minusDays(30), yesterday);
            case 4: {
                LocalDate from = parseDate(startDate);
                LocalDate to = parseDate(endDate);
                if (from != null && to != null && from.isAfter(to)) throw new ApiError("开始日期不能晚于结束日期");
                return new Range(from, to);
            }
            default:
                return defaultAll ? new Range(null, null) : new Range(school.termStart, yesterday);
        }
    }

    /** 给了 startDate / endDate 就按日期，否则按 timeType */
    private static Range rangeOf(Call c, String timeTypeKey, boolean defaultAll) {
        if (c.has("startDate") || c.has("endDate")) {
            return range(c.school, 4, c.getString("startDate"), c.getString("endDate"), defaultAll);
        }
        return range(c.school, c.getInt(timeTypeKey, 1), null, null, defaultAll);
    }

    private static int departmentOf(School school, Lesson l) {
        Clazz clazz = school.clazz(l.classId);
        if (clazz != null) return clazz.departmentId;
        User teacher = school.user(l.teacherId);
        return teacher == null ? 0 : teacher.departmentId;
    }

    private static int departmentOf(School school, User student) {
        Clazz clazz = school.clazz(student.classId);
        return clazz == null ? 0 : clazz.departmentId;
    }

    private static String departmentName(School school, int id) {
        Department d = school.department(id);
        return d == null ? "" : d.name;
    }

    private static String courseName(School school, int id) {
        Course c = school.course(id);
        return c == null ? "" : c.name;
    }

    private static String className(School school, int id) {
        Clazz c = school.clazz(id);
        return c == null ? "" : c.name;
    }

    /** 班级（选修课为课程）的名字 */
    private static String groupName(School school, Lesson l) {
        return l.classId > 0 ? className(school, l.classId) : courseName(school, l.courseId);
    }

    /** 辅导员的名字：班级的辅导员；选修课为空 */
    private static String managerName(School school, Lesson l) {
        Clazz c = school.clazz(l.classId);
        return c == null ? "" : school.userName(c.managerId);
    }

    private static String managerName(School school, User student) {
        Clazz c = school.clazz(student.classId);
        return c == null ? "" : school.userName(c.managerId);
    }

    /** 负责点名的学生：班级的考勤员，选修课的课代表；没有为 null */
    private static User takerOf(School school, Lesson l) {
        if (l.classId > 0) {
            for (User u : school.users) {
                if (u.isStudent() && u.classId == l.classId && u.isAttendManager == 1) return u;
            }
            return null;
        }
        Course course = school.course(l.courseId);
        return course == null || course.managerId <= 0 ? null : school.user(course.managerId);
    }

    private static String takerName(School school, Lesson l) {
        User taker = takerOf(school, l);
        return taker == null ? "" : taker.name;
    }

    private static Set<Integer> calledIds(School school) {
        Set<Integer> ids = new HashSet<>();
        for (AttendRecord r : school.attendance) ids.add(r.scheduleId);
        return ids;
    }

    private static boolean isManager(User u) {
        return !u.isStudent() && u.isAttendManager == 1;
    }

    /** 当前教师能看的课：考勤管理看全部；否则是他带的班级和他上的课 */
    private static Predicate<Lesson> scopeOf(School school, User user) {
        if (isManager(user)) return l -> true;
        Set<Integer> classIds = new HashSet<>();
        for (Clazz c : managedClasses(school, user.id)) classIds.add(c.id);
        return l -> l.teacherId == user.id || classIds.contains(l.classId);
    }

    /** 整个学期里满足条件的每一节课 */
    private static List<Occurrence> occurrences(School school, Predicate<Lesson> lessons, Predicate<Occurrence> filter) {
        List<Occurrence> list = new ArrayList<>();
        for (Occurrence o : school.occurrences(lessons, 0)) if (filter.test(o)) list.add(o);
        return list;
    }

    private static List<Occurrence> todayOccurrences(School school, Predicate<Lesson> lessons, int dayIndex) {
        LocalDate today = today();
        return occurrences(school, lessons, o -> o.date.equals(today) && (dayIndex <= 0 || o.dayIndex == dayIndex));
    }

    /** 已开始（或已点名）的课中没有考勤记录的；student 为 true 时是课代表未点名，否则老师未点名 */
    private static boolean uncalled(School school, Occurrence o, Set<Integer> called, Boolean student) {
        if (called.contains(o.id())) return false;
        if (o.date.isAfter(today()) || school.goingStatus(o) == 0) return false;
        return student == null || student == (takerOf(school, o.lesson) != null);
    }

    private static void putStats(Map<String, Object> m, List<Rec> recs) {
        m.put("attendance", rate(recs));
        m.put("statNormal", count(recs, AttendRecord.NORMAL));
        m.put("statTruancy", count(recs, AttendRecord.TRUANCY));
        m.put("statLate", count(recs, AttendRecord.LATE));
        m.put("statLeaveEarly", count(recs, AttendRecord.LEAVE_EARLY));
        m.put("statLeave", count(recs, AttendRecord.LEAVE));
    }

    private static Set<Integer> studentIds(School school, List<Occurrence> occurrences) {
        Set<Integer> ids = new HashSet<>();
        for (Occurrence o : occurrences) for (User s : school.studentsOf(o.lesson)) ids.add(s.id);
        return ids;
    }

    // ------------------------------------------------------------------ 排行的分组

    private static final class Group {
        final int id;
        final String name;
        final Predicate<Lesson> lessons;

        Group(int id, String name, Predicate<Lesson> lessons) {
            this.id = id;
            this.name = name;
            this.lessons = lessons;
        }
    }

    /** 某类排行的各个分组（见类的说明）；teacherId、departmentId 为 -1 时取当前用户 / 不限 */
    private static List<Group> groups(School school, User user, int type, int teacherId, int departmentId) {
        int teacher = teacherId > 0 ? teacherId : user.id;
        List<Group> list = new ArrayList<>();
        switch (type) {
            case 1:
                for (Clazz c : managedClasses(school, teacher)) list.add(new Group(c.id, c.name, l -> l.classId == c.id));
                break;
            case 2: {
                Set<Integer> courseIds = new LinkedHashSet<>();
                for (Lesson l : school.lessons(l -> l.teacherId == teacher)) courseIds.add(l.courseId);
                for (Integer id : courseIds) {
                    list.add(new Group(id, courseName(school, id), l -> l.teacherId == teacher && l.courseId == id));
                }
                break;
            }
            case 3:
                for (Department d : school.departments) {
                    list.add(new Group(d.id, d.name, l -> departmentOf(school, l) == d.id));
                }
                break;
            case 4:
            case 7:
                for (Clazz c : school.classes) {
                    if (type == 7 && departmentId > 0 && c.departmentId != departmentId) continue;
                    list.add(new Group(c.id, c.name, l -> l.classId == c.id));
                }
                break;
            case 5:
                for (User t : school.users) {
                    if (t.isStudent() || managedClasses(school, t.id).isEmpty()) continue;
                    Set<Integer> ids = new HashSet<>();
                    for (Clazz c : managedClasses(school, t.id)) ids.add(c.id);
                    list.add(new Group(t.id, t.name, l -> ids.contains(l.classId)));
                }
                break;
            case 6:
                for (User t : school.users) {
                    if (t.isStudent() || school.lessons(l -> l.teacherId == t.id).isEmpty()) continue;
                    list.add(new Group(t.id, t.name, l -> l.teacherId == t.id));
                }
                break;
            default:
                throw new ApiError("统计类型错误");
        }
        return list;
    }

    /** 用户在实时统计中默认看的排行：考勤管理看院系，辅导员看自己的班级，任课教师看自己的课 */
    private static int defaultType(School school, User user) {
        if (isManager(user)) return 3;
        if (!managedClasses(school, user.id).isEmpty()) return 1;
        return 2;
    }

    /** 出勤率升序（没有出勤率的在前）；ot=2 降序 */
    private static void sortByRate(List<Map<String, Object>> rows, int ot) {
        Comparator<Map<String, Object>> byRate = Comparator.comparing(
                m -> (Float) m.get("attendance"), Comparator.nullsFirst(Comparator.naturalOrder()));
        rows.sort(ot == 2 ? byRate.reversed() : byRate);
    }

    /** 今天的排行：status 1 今天没课 2 未点名 3 已点名 */
    private static List<Map<String, Object>> todayRows(School school, List<Group> groups, int type, int ot) {
        Set<Integer> called = calledIds(school);
        LocalDate today = today();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups) {
            List<Occurrence> occ = todayOccurrences(school, g.lessons, 0);
            List<Rec> recs = recs(school, x -> x.o.date.equals(today) && g.lessons.test(x.o.lesson));
            boolean anyCalled = false;
            for (Occurrence o : occ) if (called.contains(o.id())) anyCalled = true;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("type", type);
            m.put("historyType", type);
            m.put("status", occ.isEmpty() ? 1 : anyCalled ? 3 : 2);
            m.put("statStudent", (occ.isEmpty() ? studentIds(school, occurrences(school, g.lessons, o -> true)) : studentIds(school, occ)).size());
            putStats(m, recs);
            rows.add(m);
        }
        sortByRate(rows, ot);
        return rows;
    }

    /** 历史排行：范围内的记录 */
    private static List<Map<String, Object>> historyRows(School school, List<Group> groups, int type, int ot, Range range) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups) {
            List<Rec> recs = recs(school, x -> range.contains(x.o.date) && g.lessons.test(x.o.lesson));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("type", type);
            m.put("historyType", type);
            m.put("status", recs.isEmpty() ? 2 : 3);
            m.put("statStudent", studentIds(school, occurrences(school, g.lessons, o -> true)).size());
            putStats(m, recs);
            rows.add(m);
        }
        sortByRate(rows, ot);
        return rows;
    }

    // ------------------------------------------------------------------ S1 实时统计

    /**
     * a=1 全部，2 实时统计（info），3 上课班（classes），4 上课课程（courses），5 今日签到排行（todays）；
     * dayIndex 节次（不传为当前节次，0 为全天），departmentId 院系（0 为全部），type 排行类型，ot 排序。
     */
    static Object attendTeacherData(Call c) {
        School school = c.school;
        User user = c.user;
        if (user.isStudent()) throw new ApiError("没有查看的权限");
        int action = c.getInt("a", 1);
        int current = currentSection(school);
        int dayIndex = c.has("dayIndex") ? c.getInt("dayIndex", 0) : current;
        int departmentId = c.getInt("departmentId", 0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("date", str(today()));
        d.put("week", today().getDayOfWeek().getValue());
        d.put("dayIndex", current);
        List<Map<String, Object>> departments = new ArrayList<>();
        for (Department dep : school.departments) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", dep.id);
            m.put("name", dep.name);
            departments.add(m);
        }
        d.put("departments", departments);
        if ((action == 1 || action == 2) && isManager(user)) {
            d.put("info", realtimeInfo(school, dayIndex, departmentId));
        }
        if (action == 1 || action == 3) d.put("classes", classRows(school, user.id, dayIndex));
        if (action == 1 || action == 4) d.put("courses", courseRows(school, user.id, dayIndex));
        if (action == 1 || action == 5) {
            int type = c.getInt("type", defaultType(school, user));
            if (type == 1 || type == 2 || isManager(user)) {
                d.put("todays", todayRows(school, groups(school, user, type, -1, -1), type, c.getInt("ot", 1)));
            }
        }
        return d;
    }

    /** 今天第 dayIndex 节（≤0 为全天）全校或某院系的人数统计；各状态是人数 */
    private static Map<String, Object> realtimeInfo(School school, int dayIndex, int departmentId) {
        Predicate<Lesson> lessons = l -> departmentId <= 0 || departmentOf(school, l) == departmentId;
        List<Occurrence> occ = todayOccurrences(school, lessons, dayIndex);
        Set<Integer> ids = new HashSet<>();
        for (Occurrence o : occ) ids.add(o.id());
        List<Rec> recs = recs(school, x -> ids.contains(x.o.id()));
        Set<Integer> called = calledIds(school);
        Set<Integer> arrived = new HashSet<>();
        Set<String> classes = new HashSet<>();
        int studentUncall = 0;
        int teacherUncall = 0;
        for (Rec x : recs) {
            int s = x.r.status;
            if (s == AttendRecord.NORMAL || s == AttendRecord.LATE || s == AttendRecord.LEAVE_EARLY) arrived.add(x.student.id);
        }
        for (Occurrence o : occ) {
            if (called.contains(o.id()) || school.goingStatus(o) != 0) classes.add(o.lesson.classId + "/" + o.lesson.courseId);
            if (uncalled(school, o, called, true)) studentUncall++;
            if (uncalled(school, o, called, false)) teacherUncall++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statStudent", studentIds(school, occ).size());
        m.put("statArrive", arrived.size());
        m.put("attendance", rate(recs));
        m.put("statClass", classes.size());
        m.put("statStudentUnattendance", studentUncall);
        m.put("statTeacherUnattendance", teacherUncall);
        m.put("statTruancy", people(recs, AttendRecord.TRUANCY));
        m.put("statLate", people(recs, AttendRecord.LATE));
        m.put("statLeaveEarly", people(recs, AttendRecord.LEAVE_EARLY));
        m.put("statLeave", people(recs, AttendRecord.LEAVE));
        return m;
    }

    /** 一节（或几节）课的人数统计；status 2 未点名，3 已点名已下课，4 已点名正在上 */
    private static void putOccurrenceStats(School school, Map<String, Object> m, List<Occurrence> occ, Set<Integer> called) {
        Set<Integer> ids = new HashSet<>();
        boolean anyCalled = false;
        boolean going = false;
        for (Occurrence o : occ) {
            ids.add(o.id());
            if (called.contains(o.id())) anyCalled = true;
            if (school.goingStatus(o) != 1) going = true;
        }
        List<Rec> recs = recs(school, x -> ids.contains(x.o.id()));
        Set<Integer> arrived = new HashSet<>();
        for (Rec x : recs) {
            int s = x.r.status;
            if (s == AttendRecord.NORMAL || s == AttendRecord.LATE || s == AttendRecord.LEAVE_EARLY) arrived.add(x.student.id);
        }
        m.put("status", occ.isEmpty() ? 1 : !anyCalled ? 2 : going ? 4 : 3);
        m.put("statStudent", studentIds(school, occ).size());
        m.put("statArrive", arrived.size());
        m.put("statTruancy", people(recs, AttendRecord.TRUANCY));
        m.put("statLate", people(recs, AttendRecord.LATE));
        m.put("statLeaveEarly", people(recs, AttendRecord.LEAVE_EARLY));
        m.put("statLeave", people(recs, AttendRecord.LEAVE));
        m.put("attendance", rate(recs));
    }

    /** 辅导员带的各班今天第 dayIndex 节的课（AttendTeacherClass） */
    private static List<Map<String, Object>> classRows(School school, int teacherId, int dayIndex) {
        Set<Integer> called = calledIds(school);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Clazz clazz : managedClasses(school, teacherId)) {
            List<Occurrence> occ = todayOccurrences(school, l -> l.classId == clazz.id, dayIndex);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", clazz.id);
            m.put("scheduleId", occ.isEmpty() ? 0 : occ.get(0).id());
            m.put("name", clazz.name);
            putOccurrenceStats(school, m, occ, called);
            rows.add(m);
        }
        return rows;
    }

    /** 教师今天第 dayIndex 节所上的各门课（AttendTeacherDataCourse）；statClass 为上课的班级数 */
    private static List<Map<String, Object>> courseRows(School school, int teacherId, int dayIndex) {
        Set<Integer> called = calledIds(school);
        Set<Integer> courseIds = new LinkedHashSet<>();
        for (Lesson l : school.lessons(l -> l.teacherId == teacherId)) courseIds.add(l.courseId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer courseId : courseIds) {
            Course course = school.course(courseId);
            List<Occurrence> occ = todayOccurrences(school, l -> l.teacherId == teacherId && l.courseId == courseId, dayIndex);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", courseId);
            m.put("scheduleId", occ.isEmpty() ? 0 : occ.get(0).id());
            m.put("name", course == null ? "" : course.name);
            m.put("type", course == null ? 1 : course.type);
            m.put("statClass", occ.size());
            putOccurrenceStats(school, m, occ, called);
            rows.add(m);
        }
        return rows;
    }

    // ------------------------------------------------------------------ S2 钻取

    /** 一条记录的行（AttendDataRecord） */
    private static Map<String, Object> recordRow(School school, Rec x) {
        Lesson l = x.o.lesson;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scheduleId", x.o.id());
        m.put("name", courseName(school, l.courseId));
        m.put("studentName", x.student.name);
        m.put("code", x.student.code);
        m.put("className", className(school, x.student.classId));
        m.put("managerName", managerName(school, x.student));
        m.put("attendant", takerName(school, l));
        m.put("total", 1);
        m.put("date", str(x.o.date));
        m.put("dayIndex", x.o.dayIndex);
        return m;
    }

    private static final Comparator<Rec> BY_TIME = Comparator.comparing((Rec x) -> x.o.date)
            .thenComparingInt(x -> x.o.dayIndex).thenComparingInt(x -> x.student.id);

    /**
     * a=1 今天第 dayIndex 节（0 为全天）某状态（status）的记录，departmentId 院系（0 全部）；
     * a=2 今天某状态的记录，按 type 过滤：1/4 班级 id，2 课程 id（teacherId 不传为自己上的），3 院系 id，
     * 5 辅导员 id 带的班级，6 任课教师 id，7 teacherId 的 courseId 课；
     * a=3 到昨天为止某状态的记录，courseId、teacherId、classId（≤0 不限），回答 AttendRecord 的形式。分页 pa、li。
     */
    static Object attendDataRecordList(Call c) {
        School school = c.school;
        User user = c.user;
        int action = c.getInt("a", 1);
        int status = status(c);
        if (status < 0) throw new ApiError("考勤状态错误");
        LocalDate today = today();
        Predicate<Rec> filter;
        if (action == 1) {
            int dayIndex = c.getInt("dayIndex", 0);
            int departmentId = c.getInt("departmentId", 0);
            filter = x -> x.o.date.equals(today) && (dayIndex <= 0 || x.o.dayIndex == dayIndex)
                    && (departmentId <= 0 || departmentOf(school, x.o.lesson) == departmentId);
        } else if (action == 2) {
            int type = c.getInt("type", 0);
            int id = c.getInt("id", -1);
            int teacherId = c.getInt("teacherId", -1);
            int courseId = c.getInt("courseId", -1);
            Predicate<Lesson> lessons;
            switch (type) {
                case 1:
                case 4:
                    lessons = l -> l.classId == id;
                    break;
                case 2: {
                    int teacher = teacherId > 0 ? teacherId : user.id;
                    lessons = l -> l.courseId == id && l.teacherId == teacher;
                    break;
                }
                case 3:
                    lessons = l -> departmentOf(school, l) == id;
                    break;
                case 5: {
                    Set<Integer> ids = new HashSet<>();
                    for (Clazz cl : managedClasses(school, id)) ids.add(cl.id);
                    lessons = l -> ids.contains(l.classId);
                    break;
                }
                case 6:
                    lessons = l -> l.teacherId == id;
                    break;
                case 7:
                    lessons = l -> l.teacherId == teacherId && l.courseId == courseId;
                    break;
                default:
                    throw new ApiError("统计类型错误");
            }
            filter = x -> x.o.date.equals(today) && lessons.test(x.o.lesson);
        } else if (action == 3) {
            int teacherId = c.getInt("teacherId", -1);
            int courseId = c.getInt("courseId", -1);
            int classId = c.getInt("classId", -1);
            filter = x -> x.o.date.isBefore(today)
                    && (courseId <= 0 || x.o.lesson.courseId == courseId)
                    && (teacherId <= 0 || x.o.lesson.teacherId == teacherId)
                    && (classId <= 0 || x.student.classId == classId);
        } else {
            throw new ApiError("参数错误");
        }
        List<Rec> recs = recs(school, x -> x.r.status == status && filter.test(x));
        recs.sort(BY_TIME);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rec x : SchoolApi.page(recs, c)) {
            if (action == 3) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", x.r.id);
                m.put("courseName", courseName(school, x.o.lesson.courseId));
                m.put("studentName", x.student.name);
                m.put("date", str(x.o.date));
                m.put("weekIndex", x.o.weekIndex);
                m.put("week", x.o.lesson.week);
                m.put("dayIndex", x.o.dayIndex);
                list.add(m);
            } else {
                list.add(recordRow(school, x));
            }
        }
        return list;
    }

    /** 一节课的一行（AttendDataClass / AttendCourseClass） */
    private static Map<String, Object> occurrenceRow(School school, Occurrence o, List<Occurrence> block) {
        Set<Integer> ids = new HashSet<>();
        for (Occurrence b : block) ids.add(b.id());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("scheduleId", o.id());
        m.put("name", groupName(school, o.lesson));
        m.put("attendant", takerName(school, o.lesson));
        m.put("managerName", managerName(school, o.lesson));
        m.put("teacherName", school.userName(o.lesson.teacherId));
        m.put("attendance", rate(recs(school, x -> ids.contains(x.o.id()))));
        return m;
    }

    /** status 0 全部 1 已点名 2 未点名；今天第 dayIndex 节（0 为全天）已开始或已点名的课，departmentId 院系（0 全部） */
    static Object attendDataClassList(Call c) {
        School school = c.school;
        int type = c.getInt("status", 0);
        int dayIndex = c.getInt("dayIndex", 0);
        int departmentId = c.getInt("departmentId", 0);
        Set<Integer> called = calledIds(school);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Occurrence o : todayOccurrences(school, l -> departmentId <= 0 || departmentOf(school, l) == departmentId, dayIndex)) {
            boolean isCalled = called.contains(o.id());
            if (!isCalled && school.goingStatus(o) == 0) continue;
            if ((type == 1 && !isCalled) || (type == 2 && isCalled)) continue;
            Map<String, Object> m = occurrenceRow(school, o, Collections.singletonList(o));
            m.put("status", type);
            list.add(m);
        }
        return list;
    }

    /** dayIndex 节次：当前教师带的各班这一节的课 */
    static Object attendTeacherClassList(Call c) {
        return classRows(c.school, c.user.id, c.getInt("dayIndex", 0));
    }

    /**
     * action=1：当前教师今天第 dayIndex 节上 courseId 课的各个班（每节课一行）；
     * a=2：teacherId（不传为自己）今天上 courseId 课的各个班（每班一行，出勤率算今天这门课的全部节次）。
     */
    static Object attendCourseClassList(Call c) {
        School school = c.school;
        int courseId = c.getInt("courseId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        if (c.getInt("a", 0) == 2) {
            int teacherId = c.getInt("teacherId", -1) > 0 ? c.getInt("teacherId", -1) : c.user.id;
            Map<String, List<Occurrence>> byClass = new LinkedHashMap<>();
            for (Occurrence o : todayOccurrences(school, l -> l.teacherId == teacherId && l.courseId == courseId, 0)) {
                byClass.computeIfAbsent(groupName(school, o.lesson), k -> new ArrayList<>()).add(o);
            }
            for (List<Occurrence> block : byClass.values()) list.add(occurrenceRow(school, block.get(0), block));
        } else {
            int dayIndex = c.getInt("dayIndex", 0);
            int teacherId = c.user.id;
            for (Occurrence o : todayOccurrences(school, l -> l.teacherId == teacherId && l.courseId == courseId, dayIndex)) {
                list.add(occurrenceRow(school, o, Collections.singletonList(o)));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ S3 今日签到排行

    /** type 排行类型，ot 排序，teacherId（类型 1、2），departmentId（类型 7）：今天各组的出勤（AttendToday） */
    static Object attendTodayList(Call c) {
        School school = c.school;
        int type = c.getInt("type", 0);
        return todayRows(school, groups(school, c.user, type, c.getInt("teacherId", -1), c.getInt("departmentId", -1)), type, c.getInt("ot", 1));
    }

    // ------------------------------------------------------------------ S4 历史统计

    /**
     * a=1 全部，2 折线图（charts：id 院系、chartType 1 按日 2 按周 3 按月、chartStatus 1 出勤率 2-5 旷课/迟到/早退/请假率），
     * 3 饼图（pie：pieType 时间类型，自选时 startDate、endDate），4 排行（historys：historyType、ot）。
     */
    static Object attendHistoryData(Call c) {
        School school = c.school;
        User user = c.user;
        if (user.isStudent()) throw new ApiError("没有查看的权限");
        int action = c.getInt("a", 1);
        Predicate<Lesson> scope = scopeOf(school, user);
        Map<String, Object> d = new LinkedHashMap<>();
        if (action == 1) {
            List<Map<String, Object>> options = new ArrayList<>();
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("id", 0);
            all.put("name", "全部院系");
            options.add(all);
            for (Department dep : school.departments) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", dep.id);
                m.put("name", dep.name);
                options.add(m);
            }
            d.put("options", options);
        }
        if (action == 1 || action == 2) {
            int departmentId = c.getInt("id", 0);
            Predicate<Lesson> lessons = l -> scope.test(l) && (departmentId <= 0 || departmentOf(school, l) == departmentId);
            d.put("charts", charts(school, lessons, c.getInt("chartType", 1), c.getInt("chartStatus", 1)));
        }
        if (action == 1 || action == 3) {
            Range range = range(school, c.getInt("pieType", 1), c.getString("startDate"), c.getString("endDate"), false);
            d.put("pie", pie(school, scope, range));
        }
        if (action == 1 || action == 4) {
            int type = c.getInt("historyType", defaultType(school, user));
            d.put("historys", historyRows(school, groups(school, user, type, -1, -1), type, c.getInt("ot", 1),
                    range(school, 1, null, null, false)));
        }
        return d;
    }

    /** 一段时间的值：1 出勤率，2-5 该状态占已考勤记录的百分比 */
    private static Float chartValue(List<Rec> recs, int chartStatus) {
        if (chartStatus <= 1) return rate(recs);
        int status = AttendanceApi.recordStatus(chartStatus);
        int total = 0;
        int n = 0;
        for (Rec x : recs) {
            if (x.r.status == AttendRecord.WAIT || x.r.status == AttendRecord.CANCEL) continue;
            total++;
            if (x.r.status == status) n++;
        }
        return total == 0 ? null : Math.round(n * 1000f / total) / 10f;
    }

    /** 折线图的点：按日为近7天（到昨天），按周为本学期各周，按月为本学期各月；没有记录的时段不出点 */
    private static List<Map<String, Object>> charts(School school, Predicate<Lesson> lessons, int chartType, int chartStatus) {
        LocalDate yesterday = today().minusDays(1);
        Map<String, List<Rec>> periods = new LinkedHashMap<>();
        if (chartType == 1) {
            for (LocalDate d = today().minusDays(7); !d.isAfter(yesterday); d = d.plusDays(1)) periods.put(str(d), new ArrayList<>());
        }
        List<Rec> recs = recs(school, x -> !x.o.date.isAfter(yesterday) && !x.o.date.isBefore(school.termStart) && lessons.test(x.o.lesson));
        recs.sort(BY_TIME);
        for (Rec x : recs) {
            String label;
            if (chartType == 2) label = String.valueOf(x.o.weekIndex);
            else if (chartType == 3) label = String.valueOf(x.o.date.getMonthValue());
            else label = str(x.o.date);
            List<Rec> list = periods.get(label);
            if (list == null) {
                if (chartType == 1) continue;
                list = new ArrayList<>();
                periods.put(label, list);
            }
            list.add(x);
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map.Entry<String, List<Rec>> e : periods.entrySet()) {
            Float value = chartValue(e.getValue(), chartStatus);
            if (value == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("label", e.getKey());
            m.put("value", value);
            points.add(m);
        }
        return points;
    }

    /** 饼图：各状态的人次和占比（一位小数），出勤率，范围内课代表 / 老师未点名的节数 */
    private static Map<String, Object> pie(School school, Predicate<Lesson> scope, Range range) {
        List<Rec> recs = recs(school, x -> range.contains(x.o.date) && scope.test(x.o.lesson));
        int normal = count(recs, AttendRecord.NORMAL);
        int truancy = count(recs, AttendRecord.TRUANCY);
        int late = count(recs, AttendRecord.LATE);
        int early = count(recs, AttendRecord.LEAVE_EARLY);
        int leave = count(recs, AttendRecord.LEAVE);
        int total = normal + truancy + late + early + leave;
        Set<Integer> called = calledIds(school);
        int studentUncall = 0;
        int teacherUncall = 0;
        for (Occurrence o : occurrences(school, scope, o -> range.contains(o.date) && o.date.isBefore(today()))) {
            if (uncalled(school, o, called, true)) studentUncall++;
            if (uncalled(school, o, called, false)) teacherUncall++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statNormal", normal);
        m.put("statTruancy", truancy);
        m.put("statLate", late);
        m.put("statLeaveEarly", early);
        m.put("statLeave", leave);
        m.put("ratioNormal", ratio(normal, total));
        m.put("ratioTruancy", ratio(truancy, total));
        m.put("ratioLate", ratio(late, total));
        m.put("ratioLeaveEarly", ratio(early, total));
        m.put("ratioLeave", ratio(leave, total));
        m.put("attendance", rate(recs));
        m.put("statStudentUnattendance", studentUncall);
        m.put("statTeacherUnattendance", teacherUncall);
        return m;
    }

    private static float ratio(int n, int total) {
        return total == 0 ? 0f : Math.round(n * 1000f / total) / 10f;
    }

    /** historyType 排行类型，ot 排序，teacherId（类型 1、2），departmentId（类型 7）：到昨天为止各组的出勤 */
    static Object attendHistoryList(Call c) {
        School school = c.school;
        int type = c.getInt("historyType", 0);
        return historyRows(school, groups(school, c.user, type, c.getInt("teacherId", -1), c.getInt("departmentId", -1)),
                type, c.getInt("ot", 1), range(school, 1, null, null, false));
    }

    /**
     * 未点名的课（AttendDataRecord）：status 1 课代表未点名 2 老师未点名，timeType（4 时 startDate、endDate），
     * 当前教师能看的课，最近的在前；分页 pa、li。
     */
    static Object attendHistoryClassList(Call c) {
        School school = c.school;
        int status = c.getInt("status", 1);
        Range range = rangeOf(c, "timeType", false);
        Set<Integer> called = calledIds(school);
        Predicate<Lesson> scope = scopeOf(school, c.user);
        List<Occurrence> occ = occurrences(school, scope, o -> range.contains(o.date) && uncalled(school, o, called, status == 1));
        occ.sort(Comparator.comparing((Occurrence o) -> o.date).thenComparingInt(o -> o.dayIndex).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Occurrence o : SchoolApi.page(occ, c)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("scheduleId", o.id());
            m.put("name", groupName(school, o.lesson) + " " + courseName(school, o.lesson.courseId));
            m.put("attendant", takerName(school, o.lesson));
            m.put("managerName", status == 1 ? managerName(school, o.lesson) : school.userName(o.lesson.teacherId));
            m.put("date", str(o.date));
            m.put("dayIndex", o.dayIndex);
            list.add(m);
        }
        return list;
    }

    /**
     * 某状态（status）各学生的节数，多的在前（AttendStudentStat / AttendDataRecord）。时间：startDate、endDate，
     * 或 timeType（默认整个学期到昨天）。范围：classIds 班级，departmentId 院系，managerTeacherId 辅导员带的班级，
     * teacherId 教师上的课（此时每个学生每门课一行）；a=3 为当前考勤管理看全校。分页 pa、li。
     */
    static Object attendStudentStatList(Call c) {
        School school = c.school;
        int status = status(c);
        if (status < 0) throw new ApiError("考勤状态错误");
        return SchoolApi.page(studentStats(school, status, rangeOf(c, "timeType", false), classIds(c),
                c.getInt("departmentId", -1), c.getInt("managerTeacherId", -1), c.getInt("teacherId", -1)), c);
    }

    /** 请求中的 classIds；没有为 null */
    private static Set<Integer> classIds(Call c) {
        if (!c.p.has("classIds") || !c.p.get("classIds").isJsonArray()) return null;
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : c.p.getAsJsonArray("classIds")) ids.add(e.getAsInt());
        return ids;
    }

    private static List<Map<String, Object>> studentStats(School school, int status, Range range, Set<Integer> classIds,
                                                          int departmentId, int managerId, int teacherId) {
        Set<Integer> managed = new HashSet<>();
        for (Clazz cl : managedClasses(school, managerId)) managed.add(cl.id);
        boolean byCourse = teacherId > 0 && managerId <= 0;
        List<Rec> recs = recs(school, x -> x.r.status == status && range.contains(x.o.date)
                && (classIds == null || classIds.contains(x.student.classId))
                && (departmentId <= 0 || departmentOf(school, x.student) == departmentId)
                && (managerId <= 0 || managed.contains(x.student.classId))
                && (!byCourse || x.o.lesson.teacherId == teacherId));
        Map<String, List<Rec>> rows = new LinkedHashMap<>();
        recs.sort(BY_TIME);
        for (Rec x : recs) {
            String key = x.student.id + (byCourse ? "/" + x.o.lesson.courseId : "");
            rows.computeIfAbsent(key, k -> new ArrayList<>()).add(x);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Rec> group : rows.values()) {
            Rec x = group.get(0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("scheduleId", x.o.id());
            m.put("name", x.student.name);
            m.put("studentName", x.student.name);
            m.put("code", x.student.code);
            m.put("className", className(school, x.student.classId));
            m.put("courseName", byCourse ? courseName(school, x.o.lesson.courseId) : "");
            m.put("departmentName", departmentName(school, departmentOf(school, x.student)));
            m.put("managerName", managerName(school, x.student));
            m.put("total", group.size());
            list.add(m);
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("total")).reversed());
        return list;
    }

    // ------------------------------------------------------------------ S5 统计查询

    private static final String[] EDUCATION = {"", "专科", "本科"};

    /** 按年级的班级树（院系 → 层次 → 班级）和课程树（课程 → 班级）；每级的 level 和 parentId 供应用勾选 */
    static Object attendClassData(Call c) {
        School school = c.school;
        Set<Integer> grades = new TreeSet<>(Collections.reverseOrder());
        for (Clazz cl : school.classes) grades.add(cl.grade);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer grade : grades) {
            Map<String, Object> g = node(grade, grade + "级", 0, 1);
            List<Map<String, Object>> departments = new ArrayList<>();
            for (Department dep : school.departments) {
                Map<String, Object> d = node(dep.id, dep.name, grade, 2);
                List<Map<String, Object>> children = new ArrayList<>();
                for (int edu = 1; edu < EDUCATION.length; edu++) {
                    int childId = dep.id * 100 + edu;
                    List<Map<String, Object>> classes = new ArrayList<>();
                    for (Clazz cl : school.classes) {
                        if (cl.grade == grade && cl.departmentId == dep.id && cl.education == edu) {
                            classes.add(node(cl.id, cl.name, childId, 4));
                        }
                    }
                    if (classes.isEmpty()) continue;
                    Map<String, Object> child = node(childId, EDUCATION[edu], dep.id, 3);
                    child.put("classes", classes);
                    children.add(child);
                }
                if (children.isEmpty()) continue;
                d.put("children", children);
                departments.add(d);
            }
            g.put("departments", departments);
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Course course : school.courses) {
                Set<Integer> classIds = new LinkedHashSet<>();
                for (Lesson l : school.lessons(l -> l.courseId == course.id)) {
                    for (User s : school.studentsOf(l)) classIds.add(s.classId);
                }
                List<Map<String, Object>> classes = new ArrayList<>();
                for (Integer id : classIds) {
                    Clazz cl = school.clazz(id);
                    if (cl != null && cl.grade == grade) classes.add(node(cl.id, cl.name, course.id, 3));
                }
                if (classes.isEmpty()) continue;
                Map<String, Object> m = node(course.id, course.name, grade, 2);
                m.put("classes", classes);
                courses.add(m);
            }
            g.put("courses", courses);
            list.add(g);
        }
        return list;
    }

    private static Map<String, Object> node(int id, String name, int parentId, int level) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("parentId", parentId);
        m.put("level", level);
        return m;
    }

    /**
     * classIds 班级，startDate–endDate：a=1 各班出勤率，a=2 各学生请假节数，a=3 各班课代表未点名节数，
     * a=4 各任课教师每门课老师未点名节数（AttendStudentStat）。
     */
    static Object attendStatSearch(Call c) {
        School school = c.school;
        int action = c.getInt("a", 1);
        Range range = range(school, 4, c.getString("startDate"), c.getString("endDate"), true);
        Set<Integer> requested = classIds(c);
        Set<Integer> classIds = requested == null ? new LinkedHashSet<>() : requested;
        if (action == 2) return studentStats(school, AttendRecord.LEAVE, range, classIds, -1, -1, -1);
        Set<Integer> called = calledIds(school);
        List<Map<String, Object>> list = new ArrayList<>();
        if (action == 4) {
            Map<String, int[]> totals = new LinkedHashMap<>();
            for (Occurrence o : occurrences(school, l -> l.classId > 0 && classIds.contains(l.classId),
                    o -> range.contains(o.date) && uncalled(school, o, called, false))) {
                totals.computeIfAbsent(o.lesson.teacherId + "/" + o.lesson.courseId, k -> new int[]{o.lesson.teacherId, o.lesson.courseId, 0})[2]++;
            }
            for (int[] t : totals.values()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", school.userName(t[0]));
                m.put("courseName", courseName(school, t[1]));
                m.put("total", t[2]);
                list.add(m);
            }
            list.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("total")).reversed());
            return list;
        }
        for (Integer id : classIds) {
            Clazz clazz = school.clazz(id);
            if (clazz == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", clazz.name);
            m.put("className", clazz.name);
            m.put("departmentName", departmentName(school, clazz.departmentId));
            m.put("managerName", school.userName(clazz.managerId));
            if (action == 3) {
                int n = 0;
                for (Occurrence o : occurrences(school, l -> l.classId == clazz.id,
                        o -> range.contains(o.date) && uncalled(school, o, called, true))) n++;
                m.put("total", n);
            } else {
                m.put("attendance", rate(recs(school, x -> x.student.classId == clazz.id && range.contains(x.o.date))));
            }
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ S6 查找老师、学生

    /** a=1 老师 2 学生，sk 姓名、账号或学号中的文字 */
    static Object attendSearch(Call c) {
        School school = c.school;
        if (!isManager(c.user)) throw new ApiError("没有查看的权限");
        int action = c.getInt("a", 1);
        String key = c.getString("sk");
        if (key == null || key.trim().isEmpty()) throw new ApiError(action == 1 ? "请输入老师姓名" : "请输入学生姓名或学号");
        String k = key.trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : school.users) {
            if (u.isStudent() != (action == 2)) continue;
            if (!u.name.contains(k) && !u.account.contains(k) && (u.code == null || !u.code.contains(k))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("userId", u.id);
            m.put("name", u.name);
            List<Rec> recs;
            if (u.isStudent()) {
                recs = recs(school, x -> x.student.id == u.id);
                Clazz clazz = school.clazz(u.classId);
                m.put("code", u.code);
                m.put("className", clazz == null ? "" : clazz.name);
                m.put("departmentName", departmentName(school, departmentOf(school, u)));
                m.put("managerName", managerName(school, u));
                int tags = 0;
                for (SchoolData.StudentTag t : school.tags) if (t.studentId == u.id) tags++;
                m.put("statTag", tags);
            } else {
                List<Clazz> classes = managedClasses(school, u.id);
                Set<Integer> courseIds = new HashSet<>();
                for (Lesson l : school.lessons(l -> l.teacherId == u.id)) courseIds.add(l.courseId);
                Set<Integer> ids = new HashSet<>();
                for (Clazz cl : classes) ids.add(cl.id);
                recs = classes.isEmpty()
                        ? recs(school, x -> x.o.lesson.teacherId == u.id)
                        : recs(school, x -> ids.contains(x.student.classId));
                int warnings = 0;
                for (User s : school.students(s -> ids.contains(s.classId))) if (!warned(school, s).isEmpty()) warnings++;
                m.put("departmentName", departmentName(school, u.departmentId));
                m.put("isClassManager", classes.isEmpty() ? 2 : 1);
                m.put("isCourseManager", courseIds.isEmpty() ? 2 : 1);
                m.put("statClass", classes.size());
                m.put("statCourse", courseIds.size());
                m.put("statWarning", warnings);
            }
            m.put("attendance", rate(recs));
            m.put("statTruancy", count(recs, AttendRecord.TRUANCY));
            m.put("statLate", count(recs, AttendRecord.LATE));
            m.put("statLeaveEarly", count(recs, AttendRecord.LEAVE_EARLY));
            m.put("statLeave", count(recs, AttendRecord.LEAVE));
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ S7、S8 学生自己的数据

    /**
     * 当前学生：stat 本学期总节数、已上节数、班内出勤率排名（没有记录为 null）；search 时间范围内（a 时间类型，
     * 1 为全部，4 时 startDate、endDate）各状态的节数和出勤率；warning 预警的提示。
     */
    static Object attendStudentData(Call c) {
        School school = c.school;
        User user = c.user;
        if (!user.isStudent()) throw new ApiError("只有学生可以查看");
        Range range = range(school, c.getInt("a", 1), c.getString("startDate"), c.getString("endDate"), true);
        int sections = 0;
        int finished = 0;
        for (Occurrence o : school.occurrences(l -> school.attends(user, l), 0)) {
            sections++;
            if (school.goingStatus(o) == 1) finished++;
        }
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("section", sections);
        stat.put("finish", finished);
        stat.put("rank", rankInClass(school, user));
        List<Rec> recs = recs(school, x -> x.student.id == user.id && range.contains(x.o.date));
        int truancy = count(recs, AttendRecord.TRUANCY);
        int late = count(recs, AttendRecord.LATE);
        int early = count(recs, AttendRecord.LEAVE_EARLY);
        int leave = count(recs, AttendRecord.LEAVE);
        Map<String, Object> search = new LinkedHashMap<>();
        search.put("normal", count(recs, AttendRecord.NORMAL));
        search.put("abnormal", truancy + late + early + leave);
        search.put("truancy", truancy);
        search.put("late", late);
        search.put("leaveEarly", early);
        search.put("leave", leave);
        search.put("attendance", rate(recs));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("stat", stat);
        d.put("search", search);
        d.put("warning", warningText(school, user));
        return d;
    }

    /** 班内按出勤率（高的在前）的名次；自己没有考勤记录时为 null */
    private static Integer rankInClass(School school, User student) {
        Float own = rate(recs(school, x -> x.student.id == student.id));
        if (own == null) return null;
        int rank = 1;
        for (User s : school.students(s -> s.classId == student.classId && s.id != student.id)) {
            Float other = rate(recs(school, x -> x.student.id == s.id));
            if (other != null && other > own) rank++;
        }
        return rank;
    }

    /** 学生的考勤汇总：id 学生（不传为自己） */
    static Object attendSummary(Call c) {
        School school = c.school;
        User student = c.has("id") ? school.user(c.getInt("id", 0)) : c.user;
        if (student == null || !student.isStudent()) throw new ApiError("学生不存在");
        List<Rec> recs = recs(school, x -> x.student.id == student.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", student.name);
        m.put("attendance", rate(recs));
        m.put("statTruancy", count(recs, AttendRecord.TRUANCY));
        m.put("statLate", count(recs, AttendRecord.LATE));
        m.put("statLeaveEarly", count(recs, AttendRecord.LEAVE_EARLY));
        m.put("statLeave", count(recs, AttendRecord.LEAVE));
        return m;
    }

    // ------------------------------------------------------------------ S9 考勤预警

    /** 预警的节数：第一条规则是学校的预警节数，之后每条翻一倍 */
    private static int ruleNumber(School school, int level) {
        return school.warningTruancy * (level + 1);
    }

    /** 学生达到预警的状态（应用的状态码 2-5） → 该状态的节数 */
    private static Map<Integer, Integer> warned(School school, User student) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        List<Rec> recs = recs(school, x -> x.student.id == student.id);
        for (int s = 2; s <= 5; s++) {
            int n = count(recs, AttendanceApi.recordStatus(s));
            if (n >= ruleNumber(school, 0)) map.put(s, n);
        }
        return map;
    }

    private static String warningText(School school, User student) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> e : warned(school, student).entrySet()) {
            if (sb.length() > 0) sb.append('，');
            sb.append("本学期").append(STATUS_NAMES[e.getKey()]).append(e.getValue()).append("节");
        }
        if (sb.length() == 0) return "";
        return sb.append("，已达到考勤预警，请注意出勤").toString();
    }

    /**
     * 某状态（status 2-5）达到预警的学生：a=1 学生自己（教师为他能看的学生），a=2 辅导员 teacherId（不传为自己）
     * 带的班级（不是辅导员时为他上课的学生），a=3 院系 departmentId 的学生。分页 pa、li。
     */
    static Object attendWarningList(Call c) {
        School school = c.school;
        User user = c.user;
        int appStatus = c.getInt("status", 2);
        int status = AttendanceApi.recordStatus(appStatus);
        if (status < 0 || appStatus < 2) throw new ApiError("考勤状态错误");
        int action = c.getInt("a", 1);
        List<User> students;
        if (action == 1) {
            if (user.isStudent()) {
                students = Collections.singletonList(user);
            } else {
                Predicate<Lesson> scope = scopeOf(school, user);
                students = school.students(s -> !school.lessons(l -> scope.test(l) && school.attends(s, l)).isEmpty());
            }
        } else if (action == 2) {
            int teacherId = c.getInt("teacherId", -1) > 0 ? c.getInt("teacherId", -1) : user.id;
            Set<Integer> ids = new HashSet<>();
            for (Clazz cl : managedClasses(school, teacherId)) ids.add(cl.id);
            if (!ids.isEmpty()) {
                students = school.students(s -> ids.contains(s.classId));
            } else {
                students = school.students(s -> !school.lessons(l -> l.teacherId == teacherId && school.attends(s, l)).isEmpty());
            }
        } else if (action == 3) {
            int departmentId = c.getInt("departmentId", -1);
            students = school.students(s -> departmentOf(school, s) == departmentId);
        } else {
            throw new ApiError("参数错误");
        }
        int threshold = ruleNumber(school, 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (User s : students) {
            List<Rec> recs = recs(school, x -> x.student.id == s.id && x.r.status == status);
            if (recs.size() < threshold) continue;
            recs.sort(BY_TIME);
            Rec reached = recs.get(threshold - 1);
            int level = 0;
            while (level < RULE_CONTENTS.length - 1 && recs.size() >= ruleNumber(school, level + 1)) level++;
            String name = STATUS_NAMES[appStatus];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", name + "预警");
            m.put("content", s.name + "本学期" + name + recs.size() + "节，已达到" + name + ruleNumber(school, level)
                    + "节的预警：" + RULE_CONTENTS[level]);
            m.put("addTime", str(reached.o.date) + " " + school.sectionTime(reached.o.dayIndex, 1));
            m.put("studentId", s.id);
            m.put("studentName", s.name);
            list.add(m);
        }
        return SchoolApi.page(list, c);
    }

    /** type（2 考勤预警），status 2-5：四级预警规则，节数和处理 */
    static Object warningRuleList(Call c) {
        School school = c.school;
        int status = c.getInt("status", 2);
        if (status < 2 || status > 5) throw new ApiError("考勤状态错误");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int level = 0; level < RULE_CONTENTS.length; level++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("number", ruleNumber(school, level));
            m.put("content", RULE_CONTENTS[level]);
            list.add(m);
        }
        return list;
    }

    /** 达到任一预警的学生人数和出勤率（WarningDepartment） */
    private static Map<String, Object> warningRow(School school, int id, String name, Predicate<User> students) {
        int total = 0;
        for (User s : school.students(students)) if (!warned(school, s).isEmpty()) total++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("total", total);
        m.put("attendance", rate(recs(school, x -> students.test(x.student))));
        return m;
    }

    /** 各院系的预警学生 */
    static Object warningDepartmentList(Call c) {
        School school = c.school;
        if (!isManager(c.user)) throw new ApiError("没有查看的权限");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Department d : school.departments) list.add(warningRow(school, d.id, d.name, s -> departmentOf(school, s) == d.id));
        return list;
    }

    /** 各辅导员所带班级的预警学生 */
    static Object warningTeacherList(Call c) {
        School school = c.school;
        if (!isManager(c.user)) throw new ApiError("没有查看的权限");
        List<Map<String, Object>> list = new ArrayList<>();
        for (User t : school.users) {
            List<Clazz> classes = managedClasses(school, t.id);
            if (t.isStudent() || classes.isEmpty()) continue;
            Set<Integer> ids = new HashSet<>();
            for (Clazz cl : classes) ids.add(cl.id);
            list.add(warningRow(school, t.id, t.name, s -> ids.contains(s.classId)));
        }
        return list;
    }
}
