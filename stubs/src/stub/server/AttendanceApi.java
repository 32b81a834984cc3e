// 桩服务器（代替学校服务器）的接口：点名（T1–T5）。写法见 SchoolApi。
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.server.SchoolApi.ApiError;
import stub.server.SchoolApi.Call;
import stub.server.SchoolData.AttendRecord;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Course;
import stub.server.SchoolData.Leave;
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.Occurrence;
import stub.server.SchoolData.School;
import stub.server.SchoolData.ScoreAdjust;
import stub.server.SchoolData.ScoreRule;
import stub.server.SchoolData.User;

/**
 * 考勤记录存放在 School.attendance（AttendRecord：scheduleId 为某一节课 Occurrence.id()，状态用 AttendRecord 的常量），
 * 只在提交时生成；一节课里没有记录的学生是待考勤，请假已获批的（School.leaves）是请假。应用里的状态码
 * 1 正常 2 旷课 3 迟到 4 早退 5 请假，见 recordStatus。
 */
final class AttendanceApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("AttendDetails", new SchoolApi.Endpoint(true, AttendanceApi::attendDetails));
        map.put("AttendSubmit", new SchoolApi.Endpoint(true, AttendanceApi::attendSubmit));
        map.put("AttendRecordList", new SchoolApi.Endpoint(true, AttendanceApi::attendRecordList));
        map.put("AttendRecordUpdate", new SchoolApi.Endpoint(true, AttendanceApi::attendRecordUpdate));
        map.put("AttendStudentList", new SchoolApi.Endpoint(true, AttendanceApi::attendStudentList));
        map.put("AttendScoreUpdate", new SchoolApi.Endpoint(true, AttendanceApi::attendScoreUpdate));
        map.put("AttendScoreDetails", new SchoolApi.Endpoint(true, AttendanceApi::attendScoreDetails));
        map.put("AttendScoreSubmit", new SchoolApi.Endpoint(true, AttendanceApi::attendScoreSubmit));
    }

    /** 应用的状态码（1-5）→ 记录的状态；不认识的为 -1 */
    static int recordStatus(int appStatus) {
        switch (appStatus) {
            case 1:
                return AttendRecord.NORMAL;
            case 2:
                return AttendRecord.TRUANCY;
            case 3:
                return AttendRecord.LATE;
            case 4:
                return AttendRecord.LEAVE_EARLY;
            case 5:
                return AttendRecord.LEAVE;
            default:
                return -1;
        }
    }

    /**
     * 谁能给这节课点名：任课教师、班级的辅导员、考勤管理（领导）；学生中本班的考勤员，选修课的课代表
     */
    static boolean canTake(School school, User user, Lesson lesson) {
        if (user.isStudent()) {
            if (lesson.classId > 0) return user.classId == lesson.classId && user.isAttendManager == 1;
            Course course = school.course(lesson.courseId);
            return course != null && course.managerId == user.id;
        }
        if (lesson.teacherId == user.id || user.isAttendManager == 1) return true;
        Clazz clazz = school.clazz(lesson.classId);
        return clazz != null && clazz.managerId == user.id;
    }

    /** 谁能改一条已有的考勤记录：考勤管理、任课教师、学生所在班级的辅导员 */
    private static boolean canCorrect(School school, User user, AttendRecord r) {
        if (user.isStudent()) return false;
        if (user.isAttendManager == 1) return true;
        Occurrence o = school.occurrence(r.scheduleId);
        if (o != null && o.lesson.teacherId == user.id) return true;
        User student = school.user(r.studentId);
        Clazz clazz = student == null ? null : school.clazz(student.classId);
        return clazz != null && clazz.managerId == user.id;
    }

    /** 学生在这一节课（scheduleId）的考勤记录，没有时为 null */
    static AttendRecord record(School school, int scheduleId, int studentId) {
        for (AttendRecord r : school.attendance) {
            if (r.scheduleId == scheduleId && r.studentId == studentId) return r;
        }
        return null;
    }

    // ------------------------------------------------------------------ 点名

    /**
     * 要点名的那一节课：scheduleId（某一节课的 id；dayIndex 与它不同时取同一次课的 dayIndex 节），
     * 或 weekIndex（默认本周）、week（默认今天）、dayIndex 节次和 classId（不传或 ≤0 时为当前用户能点名的课）
     */
    private static Occurrence findOccurrence(Call c) {
        School school = c.school;
        int dayIndex = c.getInt("dayIndex", 0);
        int scheduleId = c.getInt("scheduleId", 0);
        if (scheduleId > 0) {
            Occurrence o = school.occurrence(scheduleId);
            if (o == null) throw new ApiError("课程不存在");
            if (dayIndex > 0 && dayIndex != o.dayIndex) {
                Occurrence same = school.occurrence(Occurrence.scheduleId(o.lesson.id, o.weekIndex, dayIndex));
                if (same != null) o = same;
            }
            return o;
        }
        int weekIndex = c.getInt("weekIndex", school.currentWeek());
        int week = c.getInt("week", LocalDate.now().getDayOfWeek().getValue());
        int classId = c.getInt("classId", 0);
        for (Lesson l : school.timetable) {
            if (l.week != week || !l.inWeek(weekIndex)) continue;
            if (dayIndex > 0 && (dayIndex < l.start || dayIndex > l.end)) continue;
            if (classId > 0 ? l.classId != classId : !canTake(school, c.user, l)) continue;
            int section = dayIndex > 0 ? dayIndex : l.start;
            return new Occurrence(l, weekIndex, section, school.dateOf(weekIndex, l.week));
        }
        throw new ApiError("该节次没有课程");
    }

    private static Map<String, Object> studentJson(User s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id);
        m.put("name", s.name);
        m.put("code", s.code);
        m.put("imagePath", s.imagePath);
        m.put("isAttendManager", s.isAttendManager);
        m.put("isNotificationManager", s.isNotificationManager);
        m.put("isLeaveManager", s.isLeaveManager);
        m.put("isScheduleManager", s.isScheduleManager);
        m.put("isTestManager", s.isTestManager);
        return m;
    }

    /** 学生这节课在已批准的请假里（已通过、等销假、销假中、已销假） */
    private static boolean onLeave(School school, int studentId, Occurrence o) {
        String date = o.date.toString();
        for (Leave l : school.leaves) {
            if (l.studentId != studentId) continue;
            if (l.status != Leave.PASSED && l.status != Leave.WAITING && l.status != Leave.REPORTING && l.status != Leave.DONE) continue;
            int afterStart = date.compareTo(l.start.date) != 0 ? date.compareTo(l.start.date) : Integer.compare(o.dayIndex, l.start.dayIndex);
            int beforeEnd = date.compareTo(l.end.date) != 0 ? date.compareTo(l.end.date) : Integer.compare(o.dayIndex, l.end.dayIndex);
            if (afterStart >= 0 && beforeEnd <= 0) return true;
        }
        return false;
    }

    /** 一节课的学生按考勤状态分组；startDayIndex-endDayIndex 是这次课的节次范围 */
    static Object attendDetails(Call c) {
        School school = c.school;
        Occurrence o = findOccurrence(c);
        Lesson l = o.lesson;
        if (!canTake(school, c.user, l)) throw new ApiError("没有该课程的考勤权限");
        Course course = school.course(l.courseId);
        Clazz clazz = school.clazz(l.classId);
        List<Object> waits = new ArrayList<>();
        List<Object> normals = new ArrayList<>();
        List<Object> truancys = new ArrayList<>();
        List<Object> lates = new ArrayList<>();
        List<Object> leaveEarlys = new ArrayList<>();
        List<Object> leaves = new ArrayList<>();
        for (User s : school.studentsOf(l)) {
            Map<String, Object> item = studentJson(s);
            item.put("scheduleId", o.id());
            AttendRecord r = record(school, o.id(), s.id);
            // 还没点名时，请假获批的学生列在请假里
            int status = r != null ? r.status : onLeave(school, s.id, o) ? AttendRecord.LEAVE : AttendRecord.WAIT;
            switch (status) {
                case AttendRecord.NORMAL:
                    normals.add(item);
                    break;
                case AttendRecord.TRUANCY:
                    truancys.add(item);
                    break;
                case AttendRecord.LATE:
                    lates.add(item);
                    break;
                case AttendRecord.LEAVE_EARLY:
                    leaveEarlys.add(item);
                    break;
                case AttendRecord.LEAVE:
                    leaves.add(item);
                    break;
                case AttendRecord.CANCEL:
                    break;
                default:
                    waits.add(item);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("className", clazz == null ? "" : clazz.name);
        d.put("courseName", course == null ? "" : course.name);
        d.put("teacherName", school.userName(l.teacherId));
        d.put("classroomName", l.room);
        d.put("startDayIndex", l.start);
        d.put("endDayIndex", l.end);
        d.put("waits", waits);
        d.put("normals", normals);
        d.put("truancys", truancys);
        d.put("lates", lates);
        d.put("leaveEarlys", leaveEarlys);
        d.put("leaves", leaves);
        return d;
    }

    /** students: [{id 学生, status 1-5, scheduleId}]；全部校验通过后再写入（已有记录改状态，没有则新建） */
    static Object attendSubmit(Call c) {
        School school = c.school;
        JsonArray students = c.getArray("students");
        if (students.size() == 0) throw new ApiError("没有可提交的学生");
        List<int[]> changes = new ArrayList<>();
        for (JsonElement item : students) {
            if (!item.isJsonObject()) throw new ApiError("参数错误");
            JsonObject s = item.getAsJsonObject();
            int studentId = SchoolApi.intOf(s, "id", 0);
            int scheduleId = SchoolApi.intOf(s, "scheduleId", 0);
            int status = recordStatus(SchoolApi.intOf(s, "status", 0));
            Occurrence o = school.occurrence(scheduleId);
            if (o == null) throw new ApiError("课程不存在");
            User student = school.user(studentId);
            if (student == null || !student.isStudent() || !school.attends(student, o.lesson)) {
                throw new ApiError("学生不在该课程中");
            }
            if (status < 0) throw new ApiError("考勤状态错误");
            if (!canTake(school, c.user, o.lesson)) throw new ApiError("没有该课程的考勤权限");
            changes.add(new int[]{scheduleId, studentId, status});
        }
        for (int[] change : changes) {
            AttendRecord r = record(school, change[0], change[1]);
            if (r == null) {
                r = new AttendRecord();
                r.id = school.newId();
                r.scheduleId = change[0];
                r.studentId = change[1];
                school.attendance.add(r);
            } else if (r.status == change[2]) {
                continue;
            }
            r.status = change[2];
            r.time = SchoolApi.now();
        }
        c.message = "提交成功";
        return null;
    }

    // ------------------------------------------------------------------ 考勤记录

    /**
     * status（应用的状态码）、pa 页（从 1 起）、li 每页条数；studentId 某个学生，courseId 某门课。
     * 不传 studentId 时，学生是自己的记录，教师是能修改的记录。最近的在前。
     */
    static Object attendRecordList(Call c) {
        School school = c.school;
        User user = c.user;
        int status = c.has("status") ? recordStatus(c.getInt("status", 0)) : 0;
        int studentId = c.getInt("studentId", -1);
        int courseId = c.getInt("courseId", -1);
        boolean oneStudent = studentId != -1 || user.isStudent();
        if (studentId == -1) studentId = user.id;
        int sid = studentId;
        Predicate<AttendRecord> whose = oneStudent ? r -> r.studentId == sid : r -> canCorrect(school, user, r);
        List<Object[]> rows = new ArrayList<>();
        for (AttendRecord r : school.attendance) {
            if (status != 0 && r.status != status) continue;
            if (!whose.test(r)) continue;
            Occurrence o = school.occurrence(r.scheduleId);
            if (o == null || (courseId != -1 && o.lesson.courseId != courseId)) continue;
            rows.add(new Object[]{r, o});
        }
        rows.sort(Comparator.comparing((Object[] x) -> ((Occurrence) x[1]).date)
                .thenComparingInt(x -> ((Occurrence) x[1]).dayIndex)
                .thenComparingInt(x -> ((AttendRecord) x[0]).id).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] x : SchoolApi.page(rows, c)) {
            AttendRecord r = (AttendRecord) x[0];
            Occurrence o = (Occurrence) x[1];
            Course course = school.course(o.lesson.courseId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("courseName", course == null ? "" : course.name);
            // 一个学生的记录不写姓名，列表显示日期
            m.put("studentName", oneStudent ? "" : school.userName(r.studentId));
            m.put("date", o.date.toString());
            m.put("weekIndex", o.weekIndex);
            m.put("week", o.lesson.week);
            m.put("dayIndex", o.dayIndex);
            list.add(m);
        }
        return list;
    }

    /** id 考勤记录，status 新的状态（应用的状态码） */
    static Object attendRecordUpdate(Call c) {
        School school = c.school;
        int id = c.getInt("id", 0);
        AttendRecord record = null;
        for (AttendRecord r : school.attendance) if (r.id == id) record = r;
        if (record == null) throw new ApiError("考勤记录不存在");
        int status = recordStatus(c.getInt("status", 0));
        if (status < 0) throw new ApiError("考勤状态错误");
        if (!canCorrect(school, c.user, record)) throw new ApiError("没有修改该考勤记录的权限");
        if (record.status != status) {
            record.status = status;
            record.time = SchoolApi.now();
        }
        c.message = "修改成功";
        return null;
    }

    // ------------------------------------------------------------------ 学生名单与评分

    /**
     * a=1 班级上某门课的学生（courseId、classId），a=2 选修课的学生（courseId），两者带这门课的出勤、
     * 计分和各状态次数；a=3 班级的学生（classId），带全部课程的出勤和次数；a=4 课程（courseId）或班级（classId）的学生名单
     */
    static Object attendStudentList(Call c) {
        School school = c.school;
        int action = c.getInt("a", 0);
        int courseId = c.getInt("courseId", -1);
        int classId = c.getInt("classId", -1);
        List<User> students;
        Predicate<Lesson> lessons;
        switch (action) {
            case 1:
                students = school.students(s -> s.classId == classId);
                lessons = l -> l.courseId == courseId && l.classId == classId;
                break;
            case 2: {
                Course course = school.course(courseId);
                if (course == null) throw new ApiError("课程不存在");
                students = school.students(s -> course.studentIds.contains(s.id));
                lessons = l -> l.courseId == courseId;
                break;
            }
            case 3:
                students = school.students(s -> s.classId == classId);
                lessons = l -> true;
                break;
            case 4: {
                Course course = courseId > 0 ? school.course(courseId) : null;
                if (courseId > 0 && course == null) throw new ApiError("课程不存在");
                students = course != null
                        ? school.students(s -> course.studentIds.contains(s.id))
                        : school.students(s -> s.classId == classId);
                lessons = null;
                break;
            }
            default:
                throw new ApiError("参数错误");
        }
        ScoreRule rule = action == 1 || action == 2 ? ruleOf(school, teacherOf(school, c.user, lessons)) : null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (User s : students) {
            Map<String, Object> m = studentJson(s);
            if (lessons != null) {
                List<AttendRecord> records = school.records(r -> {
                    if (r.studentId != s.id) return false;
                    Occurrence o = school.occurrence(r.scheduleId);
                    return o != null && lessons.test(o.lesson);
                });
                m.put("attendance", School.attendanceRate(records));
                m.put("statTruancy", School.count(records, AttendRecord.TRUANCY));
                m.put("statLate", School.count(records, AttendRecord.LATE));
                m.put("statLeaveEarly", School.count(records, AttendRecord.LEAVE_EARLY));
                m.put("statLeave", School.count(records, AttendRecord.LEAVE));
                if (rule != null) m.put("score", score(school, rule, courseId, s.id, records));
            }
            list.add(m);
        }
        return list;
    }

    /** 给分用谁的规则：当前教师上这门课就用他的，否则用上这门课的第一位教师的 */
    private static int teacherOf(School school, User user, Predicate<Lesson> lessons) {
        List<Lesson> taught = school.lessons(lessons);
        for (Lesson l : taught) if (l.teacherId == user.id) return user.id;
        return taught.isEmpty() ? 0 : taught.get(0).teacherId;
    }

    /** 教师的规则；没有设置过时各项为 0 */
    static ScoreRule ruleOf(School school, int teacherId) {
        for (ScoreRule r : school.scoreRules) if (r.teacherId == teacherId) return r;
        ScoreRule empty = new ScoreRule();
        empty.teacherId = teacherId;
        return empty;
    }

    /** 一个学生一门课的分数：基础分减去各状态的扣分（四舍五入），再加上教师的加减分 */
    static int score(School school, ScoreRule rule, int courseId, int studentId, List<AttendRecord> records) {
        float base = rule.base
                - rule.late * School.count(records, AttendRecord.LATE)
                - rule.leaveEarly * School.count(records, AttendRecord.LEAVE_EARLY)
                - rule.leave * School.count(records, AttendRecord.LEAVE)
                - rule.truancy * School.count(records, AttendRecord.TRUANCY);
        int score = Math.round(base);
        for (ScoreAdjust a : school.scoreAdjusts) {
            if (a.courseId == courseId && a.studentId == studentId) score += a.delta;
        }
        return score;
    }

    /** courseId、studentId、score（加减的分，如 3 或 -2）；加减后的分数须在 0-100 之间 */
    static Object attendScoreUpdate(Call c) {
        School school = c.school;
        User user = c.user;
        int courseId = c.getInt("courseId", -1);
        int studentId = c.getInt("studentId", -1);
        int delta = c.getInt("score", 0);
        User student = school.user(studentId);
        if (student == null || !student.isStudent()) throw new ApiError("学生不存在");
        Predicate<Lesson> lessons = l -> l.courseId == courseId && school.attends(student, l);
        List<Lesson> taught = school.lessons(lessons);
        if (taught.isEmpty()) throw new ApiError("该学生没有这门课");
        boolean teaches = false;
        for (Lesson l : taught) if (l.teacherId == user.id) teaches = true;
        if (!teaches) throw new ApiError("只有任课教师可以评分");
        List<AttendRecord> records = school.records(r -> {
            if (r.studentId != studentId) return false;
            Occurrence o = school.occurrence(r.scheduleId);
            return o != null && lessons.test(o.lesson);
        });
        int result = score(school, ruleOf(school, user.id), courseId, studentId, records) + delta;
        if (result < 0 || result > 100) throw new ApiError("分数超出范围（0-100）");
        ScoreAdjust adjust = new ScoreAdjust();
        adjust.courseId = courseId;
        adjust.studentId = studentId;
        adjust.delta = delta;
        school.scoreAdjusts.add(adjust);
        c.message = "评分成功";
        return null;
    }

    /** 当前教师的计分规则 */
    static Object attendScoreDetails(Call c) {
        ScoreRule rule = ruleOf(c.school, c.user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("base", rule.base);
        m.put("late", rule.late);
        m.put("leaveEarly", rule.leaveEarly);
        m.put("leave", rule.leave);
        m.put("truancy", rule.truancy);
        return m;
    }

    /** base、late、leaveEarly、leave、truancy（文字，按输入原样）；都须是 0-100 的数 */
    static Object attendScoreSubmit(Call c) {
        if (c.user.isStudent()) throw new ApiError("只有教师可以设置计分规则");
        float[] values = new float[5];
        String[] keys = {"base", "late", "leaveEarly", "leave", "truancy"};
        for (int i = 0; i < keys.length; i++) {
            String text = c.getString(keys[i]);
            try {
                values[i] = Float.parseFloat(text == null ? "" : text.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("请输入数字");
            }
            if (values[i] < 0 || values[i] > 100) throw new ApiError("分数应在0到100之间");
        }
        ScoreRule rule = null;
        for (ScoreRule r : c.school.scoreRules) if (r.teacherId == c.user.id) rule = r;
        if (rule == null) {
            rule = new ScoreRule();
            rule.teacherId = c.user.id;
            c.school.scoreRules.add(rule);
        }
        rule.base = values[0];
        rule.late = values[1];
        rule.leaveEarly = values[2];
        rule.leave = values[3];
        rule.truancy = values[4];
        c.message = "保存成功";
        return null;
    }
}
