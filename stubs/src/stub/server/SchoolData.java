// 桩服务器（代替中心服务器和学校服务器）的内存数据：由 stubs/data/school.json 初始化，接口的写操作直接改这里。
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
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

import javax.imageio.ImageIO;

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
        /** 学生（班委）：通知、请假审批、测验的权限（api/ClassManagerSubmit），1 有 2 无 */
        int isNotificationManager = 2;
        int isLeaveManager = 2;
        int isTestManager = 2;
        boolean locked;
        String registrationId;
        /** 首页应用的 key（api/ApplicationUpdate 保存的顺序）；null 为按目录的 home 默认 */
        List<String> homeApps;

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
        /** 编辑课表时选的周次（api/ScheduleRuleSubmit）；不为 null 时代替 weeks */
        List<Integer> weekIndexes;
        /** 只有班里部分学生上的课（单号、双号、自定义）；null 为全班（选修课见 Course.studentIds） */
        List<Integer> studentIds;

        boolean inWeek(int weekIndex) {
            if (weekIndexes != null) return weekIndexes.contains(weekIndex);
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

    /** 教师的考勤计分规则（api/AttendScoreSubmit）：基础分，迟到、早退、请假、旷课每次扣的分 */
    static final class ScoreRule {
        int teacherId;
        float base;
        float late;
        float leaveEarly;
        float leave;
        float truancy;
    }

    /** 教师给学生某门课加减的分（api/AttendScoreUpdate），同一学生同一课程累加 */
    static final class ScoreAdjust {
        int courseId;
        int studentId;
        int delta;
    }

    /**
     * 消息中心的一条消息（api/NotificationList 的一项，即应用的 bean Message），收件人是 userId。
     * 别的接口（请假审批、考勤预警等）用 School.notify(userId, type, targetId, title) 添加，再往 message 里放内容。
     */
    static final class Notification {
        static final int LEAVE = 1;
        static final int NOTICE = 2;
        static final int WARNING = 3;
        static final int SCHEDULE = 4;
        static final int READ = 1;
        static final int UNREAD = 2;

        int id;
        /** 收件人（用户id） */
        int userId;
        /** 1 请假 2 通知 3 考勤预警 4 课表（决定点开哪个页面） */
        int type;
        /** 请假id（type 1）或通知id（type 2） */
        int targetId;
        String title;
        /** yyyy-MM-dd HH:mm */
        String addTime;
        /** 1 已读 2 未读 */
        int isRead = UNREAD;
        /**
         * 内容，随 type 而不同：请假 duration、remark、status、start / end（Time：date、week、weekIndex、dayIndex），
         * 通知 from（发布人姓名），考勤预警 content；课表不用
         */
        Map<String, Object> message = new LinkedHashMap<>();
    }

    /** 通知（api/PushMessage 发布的，或 school.json 里的系统通知） */
    static final class Notice {
        int id;
        /** 发布人（用户id）；系统通知为 0 */
        int userId;
        String title;
        String content;
        /** yyyy-MM-dd HH:mm */
        String addTime;
        /** 图片：/uploadfiles/ 下的名字 */
        List<String> images = new ArrayList<>();
        /** 收到通知的学生（用户id） */
        List<Integer> recipientIds = new ArrayList<>();
        /** 已看过详情的收件人 */
        List<Integer> readIds = new ArrayList<>();
    }

    /** 教师给学生加的标签 */
    static final class StudentTag {
        int id;
        /** 学生（用户id） */
        int studentId;
        String title;
        /** 添加的教师（用户id） */
        int fromTeacherId;
        /** yyyy-MM-dd HH:mm:ss */
        String addTime;
    }

    /** 学生的备注：每个学生一条，由写它的教师修改 */
    static final class StudentMarker {
        /** 学生（用户id） */
        int studentId;
        String content;
        /** 图片：/uploadfiles/ 下的名字，空为无 */
        String imagePath;
        int fromTeacherId;
        /** yyyy-MM-dd HH:mm:ss */
        String addTime;
    }

    /** 一条聊天消息 */
    static final class ChatMsg {
        int id;
        /** 发送人（用户id） */
        int fromId;
        /** 收件人（用户id） */
        int toId;
        String content;
        /** yyyy-MM-dd HH:mm:ss */
        String addTime;
    }

    /** 首页轮播图（api/AdList） */
    static final class Ad {
        /** /uploadfiles/ 下的名字 */
        String imagePath;
        /** 点击打开的网页 */
        String link;
    }

    /** 应用目录中的一项（api/ApplicationList）：key 为应用里 ActionRouter 认识的标识，url 开头的是网页 */
    static final class AppEntry {
        String key;
        String title;
        String imagePath;
        /** 网页应用的地址 */
        String target;
        /** 1 应用内页面 2 网页 */
        int type = 1;
        /** 能用它的角色：student / teacher */
        List<String> roles = new ArrayList<>();
        /** 没保存过首页应用的用户默认放在首页 */
        boolean home;
    }

    /** 请假单：审批人按顺序审批（第一个是辅导员，他也审核销假） */
    static final class Leave {
        static final int PENDING = 1;
        static final int PASSED = 3;
        static final int REJECTED = 4;
        /** 学生撤销，或审批通过的教师撤销 */
        static final int REVOKED = 5;
        /** 已通过且已开始，等学生销假 */
        static final int WAITING = 6;
        /** 学生已申请销假，等辅导员审核 */
        static final int REPORTING = 7;
        /** 已销假 */
        static final int DONE = 8;

        int id;
        int studentId;
        /** 1 事假 2 病假 3 其他 */
        int type;
        int status = PENDING;
        LeaveTime start;
        LeaveTime end;
        /** 天数，半天为 0.5 */
        float duration;
        /** 课节数 */
        int statClass;
        String contact;
        String mobile;
        String content;
        /** 图片：/uploadfiles/ 下的名字 */
        List<String> images = new ArrayList<>();
        /** yyyy-MM-dd HH:mm */
        String addTime;
        List<LeaveApproval> approvals = new ArrayList<>();
        /** 销假审核，未审核为 null */
        LeaveApproval report;
    }

    /** 请假的起止：第 weekIndex 周星期 week（即 date 那天）的第 dayIndex 节 */
    static final class LeaveTime {
        int week;
        int weekIndex;
        /** yyyy-MM-dd */
        String date;
        int dayIndex;
    }

    /** 一位教师的审批 */
    static final class LeaveApproval {
        int teacherId;
        /** 请假天数不小于它时要此人审批 */
        float duration;
        /** 0 未审批 2 通过 3 驳回（销假审核：6 通过 7 驳回） */
        int status;
        String remark = "";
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
        /** 请假达到多少天还要院系的考勤管理教师审批 */
        float leaveLeaderDays = 3;
        /** 每节课的时间 HH:mm-HH:mm，下标 = 节次 - 1 */
        List<String> sections = new ArrayList<>();
        List<Department> departments = new ArrayList<>();
        List<Clazz> classes = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Lesson> timetable = new ArrayList<>();
        List<AttendRecord> attendance = new ArrayList<>();
        /** 首页轮播图和应用目录 */
        List<Ad> ads = new ArrayList<>();
        List<AppEntry> applications = new ArrayList<>();
        /** 考勤计分规则，每个教师一条 */
        List<ScoreRule> scoreRules = new ArrayList<>();
        /** 教师的加减分 */
        List<ScoreAdjust> scoreAdjusts = new ArrayList<>();
        // 以下由后续接口使用
        /** 请假单（api/LeaveSubmit） */
        List<Leave> leaves = new ArrayList<>();
        /** 用户在应用里发布的通知（api/PushMessage） */
        List<Notice> notices = new ArrayList<>();
        /** 系统通知：学校管理员发布，不经过应用，只来自 school.json */
        List<Notice> systemNotices = new ArrayList<>();
        /** 学生的标签和备注（api/UserMarkerSubmit） */
        List<StudentTag> tags = new ArrayList<>();
        List<StudentMarker> markers = new ArrayList<>();
        /** 聊天消息（api/ChatMsgSend） */
        List<ChatMsg> chats = new ArrayList<>();
        /** 消息中心的消息，见 Notification；用 notify(...) 添加 */
        List<Notification> notifications = new ArrayList<>();

        transient LocalDate termStart;
        /** 上传的文件：/uploadfiles/ 下的名字 -> 内容 */
        transient Map<String, Upload> uploads;
        transient int lastId;

        void init() {
            termStart = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(termStartWeeksAgo);
            uploads = new LinkedHashMap<>();
            // 种子数据里的图片（轮播图、应用图标、头像）各有一张占位图
            for (Ad a : ads) placeholder(a.imagePath);
            for (AppEntry e : applications) placeholder(e.imagePath);
            for (User u : users) placeholder(u.imagePath);
            lastId = 1000;
            for (AttendRecord r : attendance) lastId = Math.max(lastId, r.id);
            for (StudentTag t : tags) lastId = Math.max(lastId, t.id);
            for (ChatMsg m : chats) lastId = Math.max(lastId, m.id);
            for (Notice n : notices) lastId = Math.max(lastId, n.id);
            for (Notice n : systemNotices) lastId = Math.max(lastId, n.id);
            for (Notification n : notifications) lastId = Math.max(lastId, n.id);
            for (Leave l : leaves) lastId = Math.max(lastId, l.id);
        }

        /** 给用户发一条未读的消息中心消息（时间为现在），返回它，由调用方填 message */
        Notification notify(int userId, int type, int targetId, String title) {
            Notification n = new Notification();
            n.id = newId();
            n.userId = userId;
            n.type = type;
            n.targetId = targetId;
            n.title = title;
            n.addTime = now();
            notifications.add(n);
            return n;
        }

        /** 现在，yyyy-MM-dd HH:mm */
        static String now() {
            return LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        }

        /** 占位图：透明底上一个纯色圆（PNG），每张换一个色相，好分得清 */
        private void placeholder(String name) {
            if (name == null || name.isEmpty() || uploads.containsKey(name)) return;
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(uploads.size() * 0.618f % 1f, 0.75f, 0.85f));
            g.fillOval(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            uploads.put(name, new Upload("image/png", out.toByteArray()));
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
            if (lesson.studentIds != null) return students(u -> lesson.studentIds.contains(u.id));
            if (lesson.classId > 0) return students(u -> u.classId == lesson.classId);
            Course course = course(lesson.courseId);
            return students(u -> course != null && course.studentIds.contains(u.id));
        }

        boolean attends(User student, Lesson lesson) {
            if (lesson.studentIds != null) return lesson.studentIds.contains(student.id);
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
