// 桩服务器（代替学校服务器）的各个接口：每个回答都由内存数据（SchoolData）和请求参数算出。
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stub.server.SchoolData.AttendRecord;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Course;
import stub.server.SchoolData.Department;
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.Occurrence;
import stub.server.SchoolData.School;
import stub.server.SchoolData.User;

/**
 * 新接口：写一个 static Object xxx(Call c) 方法，返回 data（Map / List / null，由 Gson 转成 JSON），
 * 业务错误抛 ApiError，再在 register 中登记 api/名字。需要登录的接口 c.user 是当前用户。
 */
final class SchoolApi {

    static void register(Map<String, Endpoint> map) {
        map.put("UserLogin", new Endpoint(false, SchoolApi::userLogin));
        map.put("UserLogout", new Endpoint(true, SchoolApi::userLogout));
        map.put("UserDetails", new Endpoint(true, SchoolApi::userDetails));
        map.put("UserUpdate", new Endpoint(true, SchoolApi::userUpdate));
        map.put("Setting", new Endpoint(true, SchoolApi::setting));
        map.put("ScheduleList", new Endpoint(true, SchoolApi::scheduleList));
        map.put("UploadFiles", new Endpoint(true, SchoolApi::uploadFiles));
    }

    // ------------------------------------------------------------------ 框架

    interface Handler {
        Object handle(Call c);
    }

    static final class Endpoint {
        final boolean needsLogin;
        final Handler handler;

        Endpoint(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    /** 业务错误：ss（默认 0）和提示信息 */
    static final class ApiError extends RuntimeException {
        final int ss;

        ApiError(String message) {
            this(StubServer.SS_ERROR, message);
        }

        ApiError(int ss, String message) {
            super(message);
            this.ss = ss;
        }
    }

    static final class FilePart {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** 一次调用：学校、参数、当前用户；session 和 message 会放进回答的 s 和 d */
    static final class Call {
        final StubServer server;
        final School school;
        final JsonObject p;
        final List<FilePart> files;
        User user;
        String session = "";
        String message = "成功";
        /** 回答中 data 以外的顶层字段（如 ChatbookTeacherBean 的 dataObj、UserMarkerBean 的 marker） */
        final Map<String, Object> extra = new LinkedHashMap<>();

        Call(StubServer server, School school, JsonObject p, List<FilePart> files) {
            this.server = server;
            this.school = school;
            this.p = p;
            this.files = files;
        }

        boolean has(String key) {
            return p.has(key) && !p.get(key).isJsonNull();
        }

        int getInt(String key, int def) {
            return intOf(p, key, def);
        }

        String getString(String key) {
            return str(p, key);
        }

        JsonObject getObject(String key) {
            JsonElement e = p.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** 参数里的数组；没有或不是数组时为空数组 */
        JsonArray getArray(String key) {
            JsonElement e = p.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    // ------------------------------------------------------------------ 各接口共用的小工具

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 现在的时间，yyyy-MM-dd HH:mm:ss */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** 对象里的整数；没有或不是数字时为 def */
    static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return def;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** pa 从 1 开始；li 不传或 ≤0 时不分页 */
    static <T> List<T> page(List<T> all, Call c) {
        int li = c.getInt("li", 0);
        if (li <= 0) return all;
        int from = (Math.max(c.getInt("pa", 1), 1) - 1) * li;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + li));
    }

    /** classId > 0 为该班的课，否则为当前用户的课：学生是本班的和所选的选修课，教师是自己上的课 */
    static Predicate<Lesson> whose(Call c, int classId) {
        School school = c.school;
        User user = c.user;
        if (classId > 0) return l -> l.classId == classId;
        if (user.isStudent()) return l -> school.attends(user, l);
        return l -> l.teacherId == user.id;
    }

    /** 辅导员带的班级 */
    static List<Clazz> managedClasses(School school, int teacherId) {
        List<Clazz> list = new ArrayList<>();
        for (Clazz c : school.classes) if (c.managerId == teacherId) list.add(c);
        return list;
    }

    // ------------------------------------------------------------------ 账号

    /** username、password(md5) → 新会话（回答的 s） */
    static Object userLogin(Call c) {
        String username = c.getString("username");
        String password = c.getString("password");
        if (isEmpty(username) || isEmpty(password)) throw new ApiError("请输入账号和密码");
        User user = c.school.userByAccount(username);
        if (user == null || !user.checkPassword(password)) throw new ApiError("账号或密码错误");
        if (user.locked) throw new ApiError(StubServer.SS_USER_LOCK, "账号已被锁定，请联系管理员");
        c.session = c.server.newSession(c.school, user);
        c.message = "登录成功";
        return null;
    }

    static Object userLogout(Call c) {
        c.server.endSession(c.session);
        c.session = "";
        c.message = "已退出登录";
        return null;
    }

    /** 当前用户；a=2 时加上"我的"页面的统计数 */
    static Object userDetails(Call c) {
        Map<String, Object> u = userJson(c.school, c.user);
        if (c.getInt("a", 0) == 2) addStatistics(c.school, c.user, u);
        return u;
    }

    static Map<String, Object> userJson(School school, User user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", user.id);
        u.put("name", user.name);
        u.put("mobile", user.mobile);
        u.put("imagePath", user.imagePath);
        u.put("hasPassword", user.hasPassword() ? 1 : 2);
        u.put("schoolName", school.name);
        u.put("isAttendManager", user.isAttendManager);
        if (user.isStudent()) {
            Clazz clazz = school.clazz(user.classId);
            Department dept = clazz == null ? null : school.department(clazz.departmentId);
            u.put("studentId", user.id);
            u.put("teacherId", -1);
            u.put("classId", user.classId);
            u.put("className", clazz == null ? "" : clazz.name);
            u.put("departmentName", dept == null ? "" : dept.name);
            u.put("classManagerName", clazz == null ? "" : school.userName(clazz.managerId));
            u.put("code", user.code);
            u.put("grade", clazz == null ? 0 : clazz.grade);
            u.put("education", clazz == null ? 0 : clazz.education);
            u.put("status", user.status);
            u.put("isScheduleManager", user.isScheduleManager);
            boolean courseManager = false;
            for (Course course : school.courses) if (course.managerId == user.id) courseManager = true;
            u.put("isCourseManager", courseManager ? 1 : 2);
            u.put("hasSchedule", school.lessons(l -> school.attends(user, l)).isEmpty() ? 2 : 1);
            u.put("isCourseTeacher", 2);
            u.put("isClassManager", 2);
            u.put("pushTag", school.code + "_class_" + user.classId);
        } else {
            Department dept = school.department(user.departmentId);
            u.put("studentId", -1);
            u.put("teacherId", user.id);
            u.put("departmentName", dept == null ? "" : dept.name);
            boolean teaches = !school.lessons(l -> l.teacherId == user.id).isEmpty();
            u.put("isCourseTeacher", teaches ? 1 : 2);
            u.put("isClassManager", managedClasses(school, user.id).isEmpty() ? 2 : 1);
            u.put("isScheduleManager", 2);
            u.put("isCourseManager", 2);
            u.put("hasSchedule", teaches ? 1 : 2);
            u.put("pushTag", school.code + "_teacher");
        }
        return u;
    }

    /** 记录所在的那节课 */
    private static Predicate<AttendRecord> onLessons(School school, Predicate<Lesson> filter) {
        return r -> {
            Occurrence o = school.occurrence(r.scheduleId);
            return o != null && filter.test(o.lesson);
        };
    }

    private static void addStatistics(School school, User user, Map<String, Object> u) {
        if (user.isStudent()) {
            List<AttendRecord> records = school.records(r -> r.studentId == user.id);
            u.put("attendance", School.attendanceRate(records));
            u.put("statTruancy", School.count(records, AttendRecord.TRUANCY));
            u.put("statLate", School.count(records, AttendRecord.LATE));
            u.put("statLeaveEarly", School.count(records, AttendRecord.LEAVE_EARLY));
            u.put("statLeave", School.count(records, AttendRecord.LEAVE));
            return;
        }
        if (user.isAttendManager == 1) {
            // 全校出勤率；全校学生、本院系学生、今天有课的学生、今天已考勤的学生人数
            u.put("attendance", School.attendanceRate(school.attendance));
            u.put("statCollege", school.students(s -> true).size());
            u.put("statDepartment", school.students(s -> {
                Clazz c = school.clazz(s.classId);
                return c != null && c.departmentId == user.departmentId;
            }).size());
            String today = java.time.LocalDate.now().toString();
            Set<Integer> todayStudents = new HashSet<>();
            for (Occurrence o : school.occurrences(l -> true, school.currentWeek())) {
                if (!o.date.toString().equals(today)) continue;
                for (User s : school.studentsOf(o.lesson)) todayStudents.add(s.id);
            }
            u.put("statAttendClass", todayStudents.size());
            Set<Integer> checked = new HashSet<>();
            for (AttendRecord r : school.attendance) {
                Occurrence o = school.occurrence(r.scheduleId);
                if (o != null && o.date.toString().equals(today) && r.status != AttendRecord.WAIT) checked.add(r.studentId);
            }
            u.put("statAttendStudent", checked.size());
        }
        // 辅导员按所带班级，授课教师按所教班级（两者都是时按所带班级）
        List<Clazz> managed = managedClasses(school, user.id);
        Set<Integer> classIds = new HashSet<>();
        for (Clazz c : managed) classIds.add(c.id);
        if (classIds.isEmpty()) {
            for (Lesson l : school.lessons(l -> l.teacherId == user.id)) if (l.classId > 0) classIds.add(l.classId);
        }
        List<User> students = school.students(s -> classIds.contains(s.classId));
        u.put("statClass", classIds.size());
        u.put("statStudent", students.size());
        if (!managed.isEmpty()) {
            Set<Integer> ids = new HashSet<>();
            for (User s : students) ids.add(s.id);
            u.put("classAttendance", School.attendanceRate(school.records(r -> ids.contains(r.studentId))));
            int attendants = 0;
            int warnings = 0;
            for (User s : students) {
                if (s.isAttendManager == 1) attendants++;
                List<AttendRecord> own = school.records(r -> r.studentId == s.id);
                if (School.count(own, AttendRecord.TRUANCY) >= school.warningTruancy) warnings++;
            }
            u.put("statAttendant", attendants);
            u.put("statWarning", warnings);
        }
        List<Lesson> taught = school.lessons(l -> l.teacherId == user.id);
        if (!taught.isEmpty()) {
            Set<Integer> required = new HashSet<>();
            Set<Integer> elective = new HashSet<>();
            for (Lesson l : taught) {
                Course course = school.course(l.courseId);
                if (course != null) (course.type == 2 ? elective : required).add(course.id);
            }
            u.put("statCourse", required.size());
            u.put("statElective", elective.size());
            u.put("courseAttendacne", School.attendanceRate(school.records(onLessons(school, l -> l.teacherId == user.id))));
        }
    }

    /**
     * user: {mobile, password, passwordNew, imagePath, registrationId}（密码都是 md5）。
     * a=1 设置手机号和密码，2 手机号，3 改密码（校验原密码），4 头像，5 推送注册id
     */
    static Object userUpdate(Call c) {
        JsonObject req = c.getObject("user");
        User user = c.user;
        switch (c.getInt("a", 0)) {
            case 1:
                if (isEmpty(str(req, "password"))) throw new ApiError("请输入密码");
                if (!isEmpty(str(req, "mobile"))) user.mobile = str(req, "mobile");
                user.password = str(req, "password");
                c.message = "设置成功";
                break;
            case 2:
                if (isEmpty(str(req, "mobile"))) throw new ApiError("请输入手机号");
                user.mobile = str(req, "mobile");
                c.message = "修改成功";
                break;
            case 3:
                if (isEmpty(str(req, "passwordNew"))) throw new ApiError("请输入新密码");
                if (!user.checkPassword(str(req, "password"))) throw new ApiError("原密码错误");
                user.password = str(req, "passwordNew");
                c.message = "密码修改成功，请重新登录";
                break;
            case 4:
                if (isEmpty(str(req, "imagePath"))) throw new ApiError("请选择头像");
                user.imagePath = str(req, "imagePath");
                c.message = "修改成功";
                break;
            case 5:
                user.registrationId = str(req, "registrationId");
                break;
            default:
                throw new ApiError("参数错误");
        }
        return null;
    }

    // ------------------------------------------------------------------ 学期与课表

    static Object setting(Call c) {
        Map<String, Object> term = new LinkedHashMap<>();
        term.put("startDate", c.school.termStart.toString());
        term.put("endDate", c.school.termEnd().toString());
        term.put("statWeek", c.school.termWeeks);
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("term", term);
        return setting;
    }

    /**
     * weekIndex 周次（0 或不传为整个学期），classId 班级（不传或 ≤0 为当前用户的：学生是本班和所选的选修课，
     * 教师是自己上的课）；可选 week 星期、dayIndex 节次、ruleId 排课 过滤。每节课一条。
     */
    static Object scheduleList(Call c) {
        School school = c.school;
        int classId = c.getInt("classId", 0);
        int week = c.getInt("week", 0);
        int dayIndex = c.getInt("dayIndex", 0);
        int ruleId = c.getInt("ruleId", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Occurrence o : school.occurrences(whose(c, classId), c.getInt("weekIndex", 0))) {
            Lesson l = o.lesson;
            if (week > 0 && l.week != week) continue;
            if (dayIndex > 0 && o.dayIndex != dayIndex) continue;
            if (ruleId > 0 && l.id != ruleId) continue;
            Course course = school.course(l.courseId);
            Clazz clazz = school.clazz(l.classId);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", o.id());
            s.put("ruleId", l.id);
            s.put("type", course == null ? 1 : course.type);
            s.put("courseId", l.courseId);
            s.put("courseName", course == null ? "" : course.name);
            s.put("classId", l.classId);
            s.put("className", clazz == null ? "" : clazz.name);
            s.put("teacherId", l.teacherId);
            s.put("teacherName", school.userName(l.teacherId));
            s.put("classroomName", l.room);
            s.put("date", o.date.toString());
            s.put("week", l.week);
            s.put("weekIndex", o.weekIndex);
            s.put("dayIndex", o.dayIndex);
            s.put("startDayIndex", l.start);
            s.put("endDayIndex", l.end);
            s.put("goingStatus", school.goingStatus(o));
            list.add(s);
        }
        return list;
    }

    // ------------------------------------------------------------------ 文件

    /** multipart 的文件 → [{path}]，path 是 /uploadfiles/ 下的名字 */
    static Object uploadFiles(Call c) {
        if (c.files.isEmpty()) throw new ApiError("请选择文件");
        List<Map<String, Object>> list = new ArrayList<>();
        for (FilePart f : c.files) {
            String safe = f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String name = c.school.newId() + "_" + safe;
            c.school.uploads.put(name, new SchoolData.Upload(f.contentType, f.bytes));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("path", name);
            list.add(item);
        }
        return list;
    }
}
