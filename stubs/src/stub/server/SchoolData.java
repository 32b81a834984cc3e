// 桩服务器（代替中心服务器和学校服务器）的内存数据：由 stubs/data/school.json 初始化，接口的写操作直接改这里。
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 全部状态。所有读写都在 synchronized (SchoolData) 中进行（见 StubServer）。
 */
final class SchoolData {
    /** 签名用的盐 */
    String salt;
    VersionInfo version;
    List<School> schools = new ArrayList<>();

    /** 会话id -> 会话 */
    transient Map<String, Session> sessions;

    static SchoolData load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            SchoolData data = new Gson().fromJson(reader, SchoolData.class);
            data.sessions = new HashMap<>();
            for (School school : data.schools) {
                school.init();
            }
            return data;
        }
    }

    School school(String code) {
        for (School school : schools) {
            if (school.code.equals(code)) return school;
        }
        return null;
    }

    static final class VersionInfo {
        int versionCode;
        String versionName;
        String updateContent;
    }

    static final class Session {
        static final int ACTIVE = 1;
        /** 同一账号在别处又登录了 */
        static final int REPLACED = 3;

        String id;
        String schoolCode;
        int userId;
        int state = ACTIVE;
    }

    static final class Department {
        int id;
        String name;
    }

    /** 班级 */
    static final class Clazz {
        int id;
        String name;
        int departmentId;
        /** 入学年份 */
        int grade;
        /** 1 专科 2 本科 */
        int education;
        /** 辅导员（教师用户id） */
        int managerId;
    }

    static final class Course {
        int id;
        String name;
        /** 1 必修 2 选修 */
        int type = 1;
        /** 选修课课代表（学生用户id），0 为无 */
        int managerId;
        /** 选修课的学生（学生用户id）；必修课的学生是上课班级的学生 */
        List<Integer> studentIds = new ArrayList<>();
    }

    /** 学生和教师都是用户；studentId / teacherId 就是用户 id */
    static final class User {
        int id;
        String account;
        /** md5；null 为未设置密码，此时以账号作为初始密码 */
        String password;
        /** student / teacher */
        String role;
        String name;
        String mobile;
        String imagePath;
        /** 学生的班级 */
        int classId;
        /** 教师的院系（学生的院系取自班级） */
        int departmentId;
        /** 学号 */
        String code;
        /** 1 在读 */
        int status = 1;
        /** 学生：考勤员；教师：考勤管理（领导） */
        int isAttendManager = 2;
        /** 学生：课表管理 */
        int isScheduleManager = 2;
        boolean locked;
        String registrationId;

        boolean isStudent() {
            return "student".equals(role);
        }

        boolean hasPassword() {
            return password != null && !password.isEmpty();
        }

        boolean checkPassword(String md5) {
            String expected = hasPassword() ? password : StubServer.md5(account);
            return expected.equalsIgnoreCase(md5 == null ? "" : md5);
        }
    }

    /** 课表中的一条排课：某班（或选修课）每周 week 的第 start-end 节，在 weeks[0]-weeks[1] 周上课 */
    static final class Lesson {
        int id;
        /** 0 为选修课（学生见 Course.studentIds） */
        int classId;
        int courseId;
        int teacherId;
        /** 星期 1-7 */
        int week;
        int start;
        int end;
        String room;
        int[] weeks;

        boolean inWeek(int weekIndex) {
            return weeks == null || (weekIndex >= weeks[0] && weekIndex <= weeks[1]);
        }
    }

    /** 某一周的某一节课；id 即 Schedule.id / scheduleId */
    static final class Occurrence {
        final Lesson lesson;
        final int weekIndex;
        final int dayIndex;
        final LocalDate date;

        Occurrence(Lesson lesson, int weekIndex, int dayIndex, LocalDate date) {
            this.lesson = lesson;
            this.weekIndex = weekIndex;
            this.dayIndex = dayIndex;
            this.date = date;
        }

        int id() {
            return scheduleId(lesson.id, weekIndex, dayIndex);
        }

        static int scheduleId(int lessonId, int weekIndex, int dayIndex) {
            return lessonId * 10000 + weekIndex * 100 + dayIndex;
        }
    }

    /** 一个学生一节课的考勤 */
    static final class AttendRecord {
        static final int WAIT = 0;
        static final int NORMAL = 1;
        static final int TRUANCY = 2;
        static final int LATE = 3;
        static final int LEAVE_EARLY = 4;
        static final int CANCEL = 5;
        static final int LEAVE = 6;

        int id;
        int scheduleId;
        int studentId;
        int status;
        /** yyyy-MM-dd HH:mm:ss */
        String time;
    }

    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class School {
        String code;
        String name;
        /** 学期从几周前的周一开始 */
        int termStartWeeksAgo = 3;
        int termWeeks = 20;
        /** 旷课达到多少节算预警 */
        int warningTruancy = 3;
        /** 每节课的时间 HH:mm-HH:mm，下标 = 节次 - 1 */
        List<String> sections = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        List<Clazz> classes = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Lesson> timetable = new ArrayList<>();
        List<AttendRecord> attendance = new ArrayList<>();
        // 以下由后续接口使用
        List<JsonObject> leaves = new ArrayList<>();
        List<JsonObject> notices = new ArrayList<>();
        List<JsonObject> tags = new ArrayList<>();
        List<JsonObject> chats = new ArrayList<>();
        List<JsonObject> notifications = new ArrayList<>();

        transient LocalDate termStart;
        /** 上传的文件：/uploadfiles/ 下的名字 -> 内容 */
        transient Map<String, Upload> uploads;
        transient int lastId;

        void init() {
            termStart = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(termStartWeeksAgo);
            uploads = new LinkedHashMap<>();
            lastId = 1000;
            for (AttendRecord r : attendance) lastId = Math.max(lastId, r.id);
        }

        /** 新记录的 id */
        int newId() {
            return ++lastId;
        }

        LocalDate termEnd() {
            return termStart.plusDays(termWeeks * 7L - 1);
        }

        /** 今天是第几周（学期前为 0 或负数） */
        int currentWeek() {
            long days = ChronoUnit.DAYS.between(termStart, LocalDate.now());
            return (int) Math.floorDiv(days, 7L) + 1;
        }

        LocalDate dateOf(int weekIndex, int week) {
            return termStart.plusDays((weekIndex - 1) * 7L + (week - 1));
        }

        User user(int id) {
            for (User u : users) if (u.id == id) return u;
            return null;
        }

        User userByAccount(String account) {
            for (User u : users) if (u.account.equals(account)) return u;
            return null;
        }

        Clazz clazz(int id) {
            for (Clazz c : classes) if (c.id == id) return c;
            return null;
        }

        Course course(int id) {
            for (Course c : courses) if (c.id == id) return c;
            return null;
        }

        Department department(int id) {
            for (Department d : departments) if (d.id == id) return d;
            return null;
        }

        String userName(int id) {
            User u = user(id);
            return u == null ? "" : u.name;
        }

        List<User> students(Predicate<User> filter) {
            List<User> list = new ArrayList<>();
            for (User u : users) if (u.isStudent() && filter.test(u)) list.add(u);
            return list;
        }

        /** 上这门排课的学生 */
        List<User> studentsOf(Lesson lesson) {
            if (lesson.classId > 0) return students(u -> u.classId == lesson.classId);
            Course course = course(lesson.courseId);
            return students(u -> course != null && course.studentIds.contains(u.id));
        }

        boolean attends(User student, Lesson lesson) {
            if (lesson.classId > 0) return student.classId == lesson.classId;
            Course course = course(lesson.courseId);
            return course != null && course.studentIds.contains(student.id);
        }

        List<Lesson> lessons(Predicate<Lesson> filter) {
            List<Lesson> list = new ArrayList<>();
            for (Lesson l : timetable) if (filter.test(l)) list.add(l);
            return list;
        }

        /** 排课展开成一节节课；weekIndex 为 0 时取整个学期 */
        List<Occurrence> occurrences(Predicate<Lesson> filter, int weekIndex) {
            List<Occurrence> list = new ArrayList<>();
            int from = weekIndex > 0 ? weekIndex : 1;
            int to = weekIndex > 0 ? weekIndex : termWeeks;
            for (int w = from; w <= to; w++) {
                for (Lesson l : timetable) {
                    if (!l.inWeek(w) || !filter.test(l)) continue;
                    for (int s = l.start; s <= l.end; s++) {
                        list.add(new Occurrence(l, w, s, dateOf(w, l.week)));
                    }
                }
            }
            return list;
        }

        Occurrence occurrence(int scheduleId) {
            int lessonId = scheduleId / 10000;
            int weekIndex = scheduleId / 100 % 100;
            int dayIndex = scheduleId % 100;
            for (Lesson l : timetable) {
                if (l.id == lessonId && l.inWeek(weekIndex) && dayIndex >= l.start && dayIndex <= l.end) {
                    return new Occurrence(l, weekIndex, dayIndex, dateOf(weekIndex, l.week));
                }
            }
            return null;
        }

        /** 0 未开始 1 已上完 2 进行中（课表格子的颜色按此区分） */
        int goingStatus(Occurrence o) {
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime begin = o.date.atTime(sectionTime(o.dayIndex, 0));
            LocalDateTime end = o.date.atTime(sectionTime(o.dayIndex, 1));
            if (now.isBefore(begin)) return 0;
            return now.isAfter(end) ? 1 : 2;
        }

        /** part 0 上课时间，1 下课时间 */
        LocalTime sectionTime(int dayIndex, int part) {
            if (dayIndex < 1 || dayIndex > sections.size()) return part == 0 ? LocalTime.MIN : LocalTime.MAX;
            return LocalTime.parse(sections.get(dayIndex - 1).split("-")[part]);
        }

        List<AttendRecord> records(Predicate<AttendRecord> filter) {
            List<AttendRecord> list = new ArrayList<>();
            for (AttendRecord r : attendance) if (filter.test(r)) list.add(r);
            return list;
        }

        /** 出勤率（百分数，一位小数）；没有已考勤的记录时为 null */
        static Float attendanceRate(List<AttendRecord> records) {
            int total = 0;
            int normal = 0;
            for (AttendRecord r : records) {
                if (r.status == AttendRecord.WAIT || r.status == AttendRecord.CANCEL) continue;
                total++;
                if (r.status == AttendRecord.NORMAL) normal++;
            }
            if (total == 0) return null;
            return Math.round(normal * 1000f / total) / 10f;
        }

        static int count(List<AttendRecord> records, int status) {
            int n = 0;
            for (AttendRecord r : records) if (r.status == status) n++;
            return n;
        }
    }
}
