// 桩服务器（代替学校服务器）的接口：课表与课程（C1–C8）。写法见 SchoolApi。
package stub.server;

import static stub.server.SchoolApi.intOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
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
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.Occurrence;
import stub.server.SchoolData.School;
import stub.server.SchoolData.User;

/**
 * 排课规则就是 SchoolData.Lesson（应用里叫 CourseRequest / ruleId）：编辑课表时按课程名、老师名提交，
 * 周次存为 weekIndexes，班里部分学生上的课存为 studentIds；选修课（classId 0）的学生是 Course.studentIds。
 * 统计数字都由 School.attendance 算出。
 */
final class TimetableApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("ScheduleRuleList", new SchoolApi.Endpoint(true, TimetableApi::scheduleRuleList));
        map.put("ScheduleRuleCheck", new SchoolApi.Endpoint(true, TimetableApi::scheduleRuleCheck));
        map.put("ScheduleRuleSubmit", new SchoolApi.Endpoint(true, TimetableApi::scheduleRuleSubmit));
        map.put("CourseList", new SchoolApi.Endpoint(true, TimetableApi::courseList));
        map.put("StudentList", new SchoolApi.Endpoint(true, TimetableApi::studentList));
        map.put("AttendCourseList", new SchoolApi.Endpoint(true, TimetableApi::attendCourseList));
        map.put("AttendClassList", new SchoolApi.Endpoint(true, TimetableApi::attendClassList));
        map.put("ElectiveAttendRecordList", new SchoolApi.Endpoint(true, TimetableApi::electiveAttendRecordList));
        map.put("CourseManagerSubmit", new SchoolApi.Endpoint(true, TimetableApi::courseManagerSubmit));
        map.put("ClassList", new SchoolApi.Endpoint(true, TimetableApi::classList));
        map.put("ClassManagerSubmit", new SchoolApi.Endpoint(true, TimetableApi::classManagerSubmit));
        map.put("CheckEmptyRoom", new SchoolApi.Endpoint(true, TimetableApi::checkEmptyRoom));
    }

    // ------------------------------------------------------------------ 工具

    private static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e == null || !e.isJsonArray()) return list;
        for (JsonElement item : e.getAsJsonArray()) {
            try {
                list.add(item.getAsInt());
            } catch (RuntimeException ignored) {
            }
        }
        return list;
    }

    private static String strOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static boolean overlaps(int start1, int end1, int start2, int end2) {
        return start1 <= end2 && start2 <= end1;
    }

    /** 学号末位的奇偶（与应用选学生时相同）；没有学号时为 -1 */
    private static int parity(User s) {
        if (s.code == null || s.code.isEmpty()) return -1;
        char last = s.code.charAt(s.code.length() - 1);
        return Character.isDigit(last) ? (last - '0') % 2 : -1;
    }

    /** 能上这门排课的全部学生：班级的课为全班，选修课为选课的学生 */
    private static List<User> allStudentsOf(School school, Lesson l) {
        if (l.classId > 0) return school.students(u -> u.classId == l.classId);
        Course course = school.course(l.courseId);
        return school.students(u -> course != null && course.studentIds.contains(u.id));
    }

    /** 周次范围：1 全部 2 单周 3 双周 4 自定义 */
    private static int weekRangeType(School school, List<Integer> weeks) {
        List<Integer> all = new ArrayList<>();
        List<Integer> odd = new ArrayList<>();
        List<Integer> even = new ArrayList<>();
        for (int w = 1; w <= school.termWeeks; w++) {
            all.add(w);
            (w % 2 == 1 ? odd : even).add(w);
        }
        if (weeks.equals(all)) return 1;
        if (weeks.equals(odd)) return 2;
        if (weeks.equals(even)) return 3;
        return 4;
    }

    private static List<Integer> weeksOf(School school, Lesson l) {
        List<Integer> weeks = new ArrayList<>();
        for (int w = 1; w <= school.termWeeks; w++) if (l.inWeek(w)) weeks.add(w);
        return weeks;
    }

    /** 一条排课（应用的 CourseRequest） */
    private static Map<String, Object> ruleJson(School school, Lesson l) {
        Course course = school.course(l.courseId);
        List<Integer> weeks = weeksOf(school, l);
        List<User> chosen = school.studentsOf(l);
        List<User> all = allStudentsOf(school, l);
        List<Integer> studentIds = new ArrayList<>();
        for (User s : chosen) studentIds.add(s.id);
        int studentRangeType;
        if (chosen.size() == all.size()) {
            studentRangeType = 1;
        } else if (chosen.equals(filterParity(all, 1))) {
            studentRangeType = 2;
        } else if (chosen.equals(filterParity(all, 0))) {
            studentRangeType = 3;
        } else {
            studentRangeType = 4;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("classId", l.classId);
        m.put("courseName", course == null ? "" : course.name);
        m.put("teacherName", school.userName(l.teacherId));
        m.put("classroomName", l.room);
        m.put("week", l.week);
        m.put("startDayIndex", l.start);
        m.put("endDayIndex", l.end);
        m.put("weekRangeType", weekRangeType(school, weeks));
        m.put("weekIndexes", weeks);
        m.put("studentRangeType", studentRangeType);
        m.put("studentIds", studentIds);
        return m;
    }

    private static List<User> filterParity(List<User> students, int parity) {
        List<User> list = new ArrayList<>();
        for (User s : students) if (parity(s) == parity) list.add(s);
        return list;
    }

    /** 能否编辑这门排课：教师是任课教师、辅导员或考勤管理；学生是本班的课表管理，或选修课的课代表 */
    private static boolean canEdit(School school, User user, int classId, int courseId, int teacherId) {
        if (user.isStudent()) {
            if (classId > 0) return classId == user.classId && user.isScheduleManager == 1;
            Course course = school.course(courseId);
            return course != null && course.managerId == user.id;
        }
        if (teacherId == user.id || user.isAttendManager == 1) return true;
        Clazz clazz = school.clazz(classId);
        return clazz != null && clazz.managerId == user.id;
    }

    // ------------------------------------------------------------------ 排课规则

    /**
     * 某天某节的排课：week 星期、dayIndex 节次（落在排课的起止节次内），classId（不传或 ≤0 为当前用户的课），
     * 可选 weekIndex 周次、ruleId 排课
     */
    static Object scheduleRuleList(Call c) {
        School school = c.school;
        int week = c.getInt("week", 0);
        int dayIndex = c.getInt("dayIndex", 0);
        int weekIndex = c.getInt("weekIndex", 0);
        int ruleId = c.getInt("ruleId", 0);
        Predicate<Lesson> whose = SchoolApi.whose(c, c.getInt("classId", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lesson l : school.timetable) {
            if (!whose.test(l)) continue;
            if (week > 0 && l.week != week) continue;
            if (dayIndex > 0 && (dayIndex < l.start || dayIndex > l.end)) continue;
            if (weekIndex > 0 && !l.inWeek(weekIndex)) continue;
            if (ruleId > 0 && l.id != ruleId) continue;
            list.add(ruleJson(school, l));
        }
        return list;
    }

    /**
     * 排课冲突：data {id, week, startDayIndex, endDayIndex, studentIds} 是正在编辑的课，temps 是同一天还没保存的
     * 其他课 [{id, week, startDayIndex, endDayIndex, studentIds, weekIndexes}]。返回这些学生在同一星期、重叠的节次
     * 已有课的周次（排好序）；已保存的排课若也在 temps 中（同一 id），按 temps 中的算，编辑的课本身不算。
     */
    static Object scheduleRuleCheck(Call c) {
        School school = c.school;
        JsonObject data = c.getObject("data");
        int id = intOf(data, "id", 0);
        int week = intOf(data, "week", 0);
        int start = intOf(data, "startDayIndex", -1);
        int end = intOf(data, "endDayIndex", -1);
        if (end < start) end = start;
        Set<Integer> students = new HashSet<>(ints(data.get("studentIds")));
        TreeSet<Integer> weeks = new TreeSet<>();
        if (start < 0 || students.isEmpty()) return new ArrayList<>(weeks);

        JsonArray temps = c.getArray("temps");
        Set<Integer> tempIds = new HashSet<>();
        for (JsonElement e : temps) {
            if (e.isJsonObject() && intOf(e.getAsJsonObject(), "id", 0) > 0) tempIds.add(intOf(e.getAsJsonObject(), "id", 0));
        }
        for (Lesson l : school.timetable) {
            if ((id > 0 && l.id == id) || tempIds.contains(l.id)) continue;
            if (l.week != week || !overlaps(l.start, l.end, start, end)) continue;
            boolean shared = false;
            for (User s : school.studentsOf(l)) if (students.contains(s.id)) shared = true;
            if (shared) weeks.addAll(weeksOf(school, l));
        }
        for (JsonElement e : temps) {
            if (!e.isJsonObject()) continue;
            JsonObject temp = e.getAsJsonObject();
            int tStart = intOf(temp, "startDayIndex", -1);
            int tEnd = Math.max(tStart, intOf(temp, "endDayIndex", -1));
            if (intOf(temp, "week", 0) != week || tStart < 0 || !overlaps(tStart, tEnd, start, end)) continue;
            boolean shared = false;
            for (Integer s : ints(temp.get("studentIds"))) if (students.contains(s)) shared = true;
            if (!shared) continue;
            for (Integer w : ints(temp.get("weekIndexes"))) if (w >= 1 && w <= school.termWeeks) weeks.add(w);
        }
        return new ArrayList<>(weeks);
    }

    /**
     * 保存一天的排课：data [CourseRequest]（id ≤0 为新建），removeIds 删掉的排课（不存在的忽略）。
     * 课程按名字找（没有就新建），老师按名字找；classId ≤0 时，学生新建的必修课归本班，其余为选修课。
     * 周次按 weekRangeType（1 全部 2 单周 3 双周）算出，4 用 weekIndexes。全部校验通过后才写入。
     */
    static Object scheduleRuleSubmit(Call c) {
        School school = c.school;
        User user = c.user;
        JsonArray data = c.getArray("data");
        List<Lesson> updated = new ArrayList<>();
        List<Lesson> targets = new ArrayList<>();
        List<List<Integer>> studentLists = new ArrayList<>();
        List<String> courseNames = new ArrayList<>();
        for (JsonElement e : data) {
            if (!e.isJsonObject()) throw new ApiError("参数错误");
            JsonObject r = e.getAsJsonObject();
            String courseName = strOf(r, "courseName");
            String teacherName = strOf(r, "teacherName");
            String room = strOf(r, "classroomName");
            if (courseName.isEmpty()) throw new ApiError("请选择课程");
            if (room.isEmpty()) throw new ApiError("请输入上课教室");
            User teacher = null;
            for (User u : school.users) if (!u.isStudent() && u.name.equals(teacherName)) teacher = u;
            if (teacher == null) throw new ApiError("找不到任课老师：" + teacherName);
            int week = intOf(r, "week", 0);
            if (week < 1 || week > 7) throw new ApiError("星期错误");
            int start = intOf(r, "startDayIndex", -1);
            int end = intOf(r, "endDayIndex", -1);
            if (start < 0) throw new ApiError("请选择上课节次");
            if (end < start) end = start;
            List<Integer> weeks = new ArrayList<>();
            int weekType = intOf(r, "weekRangeType", -1);
            for (int w = 1; w <= school.termWeeks; w++) {
                if (weekType == 1 || (weekType == 2 && w % 2 == 1) || (weekType == 3 && w % 2 == 0)) weeks.add(w);
            }
            if (weekType == 4) {
                for (Integer w : new TreeSet<>(ints(r.get("weekIndexes")))) if (w >= 1 && w <= school.termWeeks) weeks.add(w);
            }
            if (weeks.isEmpty()) throw new ApiError("请选择上课周次");
            List<Integer> studentIds = new ArrayList<>(new LinkedHashSet<>(ints(r.get("studentIds"))));
            if (studentIds.isEmpty()) throw new ApiError("请选择学生");

            Course course = null;
            for (Course cs : school.courses) if (cs.name.equals(courseName)) course = cs;
            int id = intOf(r, "id", 0);
            Lesson old = null;
            if (id > 0) {
                for (Lesson l : school.timetable) if (l.id == id) old = l;
                if (old == null) throw new ApiError("课程安排不存在");
                if (!canEdit(school, user, old.classId, old.courseId, old.teacherId)) throw new ApiError("没有编辑该课程的权限");
            }
            int classId = intOf(r, "classId", 0);
            if (old != null) {
                classId = old.classId;
            } else if (classId <= 0) {
                boolean elective = course != null && course.type == 2;
                classId = user.isStudent() && !elective ? user.classId : 0;
            }
            if (!canEdit(school, user, classId, course == null ? 0 : course.id, teacher.id)) {
                throw new ApiError("没有编辑该课程的权限");
            }
            for (Integer sid : studentIds) {
                User s = school.user(sid);
                if (s == null || !s.isStudent() || (classId > 0 && s.classId != classId)) throw new ApiError("学生不在该班级中");
            }
            courseNames.add(courseName);

            Lesson l = new Lesson();
            l.id = id;
            l.classId = classId;
            l.courseId = course == null ? -1 : course.id;
            l.teacherId = teacher.id;
            l.week = week;
            l.start = start;
            l.end = end;
            l.room = room;
            l.weekIndexes = weeks;
            updated.add(l);
            targets.add(old);
            studentLists.add(studentIds);
        }
        Set<Integer> removeIds = new HashSet<>(ints(c.p.get("removeIds")));
        for (Lesson l : school.timetable) {
            if (removeIds.contains(l.id) && !canEdit(school, user, l.classId, l.courseId, l.teacherId)) {
                throw new ApiError("没有编辑该课程的权限");
            }
        }

        // 写入；新排课的 id 不重用删掉的（旧的考勤记录按 id 找排课）
        int nextLessonId = 0;
        for (Lesson l : school.timetable) nextLessonId = Math.max(nextLessonId, l.id);
        school.timetable.removeIf(l -> removeIds.contains(l.id));
        int nextCourseId = 0;
        for (Course cs : school.courses) nextCourseId = Math.max(nextCourseId, cs.id);
        for (int i = 0; i < updated.size(); i++) {
            Lesson l = updated.get(i);
            Course course = null;
            String name = courseNames.get(i);
            for (Course cs : school.courses) if (cs.name.equals(name)) course = cs;
            if (course == null) {
                course = new Course();
                course.id = ++nextCourseId;
                course.name = name;
                course.type = l.classId > 0 ? 1 : 2;
                school.courses.add(course);
            }
            l.courseId = course.id;
            List<Integer> studentIds = studentLists.get(i);
            if (l.classId > 0) {
                // 全班都上时不记名单，以后进班的学生也上
                l.studentIds = studentIds.size() == school.students(u -> u.classId == l.classId).size() ? null : studentIds;
            } else {
                course.studentIds = new ArrayList<>(studentIds);
            }
            Lesson old = targets.get(i);
            if (old != null && school.timetable.contains(old)) {
                school.timetable.set(school.timetable.indexOf(old), l);
            } else {
                l.id = ++nextLessonId;
                school.timetable.add(l);
            }
        }
        c.message = "保存成功";
        return null;
    }

    /** 排课时可选的课程（a=2）：名字和任课老师（本班上这门课的老师，没有时为任一位上这门课的老师） */
    static Object courseList(Call c) {
        School school = c.school;
        User user = c.user;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Course course : school.courses) {
            String teacher = "";
            for (Lesson l : school.timetable) {
                if (l.courseId != course.id) continue;
                if (teacher.isEmpty() || (user.isStudent() && l.classId == user.classId)) teacher = school.userName(l.teacherId);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", course.id);
            m.put("name", course.name);
            m.put("type", course.type);
            m.put("teacherName", teacher);
            list.add(m);
        }
        return list;
    }

    /** 排课时选学生：a=1 本班（教师为所带班级），a=2 全校学生（选修课），a=3 班级 classId；按学号排序 */
    static Object studentList(Call c) {
        School school = c.school;
        User user = c.user;
        List<User> students;
        switch (c.getInt("a", 0)) {
            case 1:
                students = user.isStudent()
                        ? school.students(s -> s.classId == user.classId)
                        : school.students(s -> {
                            Clazz clazz = school.clazz(s.classId);
                            return clazz != null && clazz.managerId == user.id;
                        });
                break;
            case 2:
                students = school.students(s -> true);
                break;
            case 3: {
                int classId = c.getInt("classId", 0);
                if (school.clazz(classId) == null) throw new ApiError("班级不存在");
                students = school.students(s -> s.classId == classId);
                break;
            }
            default:
                throw new ApiError("参数错误");
        }
        students.sort(Comparator.comparing(s -> s.code == null ? "" : s.code));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User s : students) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("name", s.name);
            m.put("code", s.code);
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ 课程与班级的考勤

    /** 这些排课在学期里的节数、已上完的节数，和这些学生在其中的考勤（AttendCourse / AttendClass 的统计字段） */
    private static List<AttendRecord> putStats(School school, Map<String, Object> m, Predicate<Lesson> lessons, Predicate<User> students) {
        int sections = 0;
        int finished = 0;
        for (Occurrence o : school.occurrences(lessons, 0)) {
            sections++;
            if (school.goingStatus(o) == 1) finished++;
        }
        List<AttendRecord> records = school.records(r -> {
            Occurrence o = school.occurrence(r.scheduleId);
            User s = school.user(r.studentId);
            return o != null && s != null && lessons.test(o.lesson) && students.test(s);
        });
        m.put("attendance", School.attendanceRate(records));
        m.put("statSection", sections);
        m.put("statFinish", finished);
        m.put("statAttend", School.count(records, AttendRecord.NORMAL));
        m.put("statNormal", School.count(records, AttendRecord.NORMAL));
        m.put("statTruancy", School.count(records, AttendRecord.TRUANCY));
        m.put("statLate", School.count(records, AttendRecord.LATE));
        m.put("statLeaveEarly", School.count(records, AttendRecord.LEAVE_EARLY));
        m.put("statLeave", School.count(records, AttendRecord.LEAVE));
        return records;
    }

    /**
     * a=1 一个学生（studentId，默认自己）上的课，统计只算他的记录，score 是他的分数；a=2 一位教师（teacherId，
     * 默认自己；学生为自己上的课）教的课，统计算全部学生，没有分数（score -1）；可选 type 1 必修 2 选修。
     * 每门课一项（AttendCourse，也带 AttendTeacherDataToday 的 statStudent、statNormal）。
     */
    static Object attendCourseList(Call c) {
        School school = c.school;
        User user = c.user;
        int action = c.getInt("a", 0);
        int type = c.getInt("type", -1);
        Predicate<Lesson> scope;
        Predicate<User> students;
        User student = null;
        if (action == 1) {
            student = school.user(c.getInt("studentId", user.id));
            if (student == null || !student.isStudent()) throw new ApiError("学生不存在");
            User s0 = student;
            scope = l -> school.attends(s0, l);
            students = s -> s.id == s0.id;
        } else if (action == 2) {
            int teacherId = c.getInt("teacherId", user.isStudent() ? -1 : user.id);
            scope = teacherId == -1 ? l -> school.attends(user, l) : l -> l.teacherId == teacherId;
            students = s -> true;
        } else {
            throw new ApiError("参数错误");
        }
        Set<Integer> courseIds = new LinkedHashSet<>();
        for (Lesson l : school.lessons(scope)) courseIds.add(l.courseId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer courseId : courseIds) {
            Course course = school.course(courseId);
            if (course == null || (type != -1 && course.type != type)) continue;
            Predicate<Lesson> lessons = l -> l.courseId == courseId && scope.test(l);
            List<Lesson> taught = school.lessons(lessons);
            Set<Integer> taughtStudents = new HashSet<>();
            for (Lesson l : taught) for (User s : school.studentsOf(l)) if (students.test(s)) taughtStudents.add(s.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", course.id);
            m.put("name", course.name);
            m.put("type", course.type);
            m.put("teacherId", taught.get(0).teacherId);
            m.put("hasManager", course.managerId > 0 ? 1 : 2);
            m.put("statStudent", taughtStudents.size());
            List<AttendRecord> records = putStats(school, m, lessons, students);
            // 分数按任课教师的计分规则算（同 api/AttendStudentList）
            m.put("score", student == null ? -1
                    : AttendanceApi.score(school, AttendanceApi.ruleOf(school, taught.get(0).teacherId), course.id, student.id, records));
            list.add(m);
        }
        return list;
    }

    /**
     * a=1 一门课（courseId，可选 teacherId 只算他上的）的各个上课班级；选修课按学生所在的班级分。
     * a=2 一位辅导员（teacherId，默认自己）带的班级，统计算全班学生的全部课。回答 {attendance 总出勤率, list}。
     */
    static Object attendClassList(Call c) {
        School school = c.school;
        User user = c.user;
        int action = c.getInt("a", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        List<AttendRecord> all = new ArrayList<>();
        if (action == 1) {
            int courseId = c.getInt("courseId", -1);
            int teacherId = c.getInt("teacherId", -1);
            if (school.course(courseId) == null) throw new ApiError("课程不存在");
            Predicate<Lesson> lessons = l -> l.courseId == courseId && (teacherId == -1 || l.teacherId == teacherId);
            Set<Integer> classIds = new LinkedHashSet<>();
            for (Lesson l : school.lessons(lessons)) {
                if (l.classId > 0) classIds.add(l.classId);
                else for (User s : school.studentsOf(l)) classIds.add(s.classId);
            }
            for (Integer classId : classIds) {
                Clazz clazz = school.clazz(classId);
                if (clazz == null) continue;
                list.add(classJson(school, clazz, l -> lessons.test(l)
                        && (l.classId > 0 ? l.classId == classId : inClass(school, l, classId)), all));
            }
        } else if (action == 2) {
            int teacherId = c.getInt("teacherId", user.id);
            for (Clazz clazz : school.classes) {
                if (clazz.managerId != teacherId) continue;
                list.add(classJson(school, clazz, l -> l.classId == clazz.id || (l.classId == 0 && inClass(school, l, clazz.id)), all));
            }
        } else {
            throw new ApiError("参数错误");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("attendance", School.attendanceRate(all));
        d.put("list", list);
        return d;
    }

    private static boolean inClass(School school, Lesson l, int classId) {
        for (User s : school.studentsOf(l)) if (s.classId == classId) return true;
        return false;
    }

    private static Map<String, Object> classJson(School school, Clazz clazz, Predicate<Lesson> lessons, List<AttendRecord> all) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", clazz.id);
        m.put("name", clazz.name);
        m.put("hasSchedule", school.lessons(l -> l.classId == clazz.id).isEmpty() ? 2 : 1);
        Predicate<User> students = s -> s.classId == clazz.id;
        putStats(school, m, lessons, students);
        all.addAll(school.records(r -> {
            Occurrence o = school.occurrence(r.scheduleId);
            User s = school.user(r.studentId);
            return o != null && s != null && lessons.test(o.lesson) && students.test(s);
        }));
        return m;
    }

    /** 选修课 courseId 某一状态（应用的状态码 2 旷课 3 迟到 4 早退 5 请假）的考勤记录，最近的在前 */
    static Object electiveAttendRecordList(Call c) {
        School school = c.school;
        int courseId = c.getInt("courseId", -1);
        if (school.course(courseId) == null) throw new ApiError("课程不存在");
        int status = AttendanceApi.recordStatus(c.getInt("status", 0));
        List<Object[]> rows = new ArrayList<>();
        for (AttendRecord r : school.attendance) {
            Occurrence o = school.occurrence(r.scheduleId);
            if (o == null || o.lesson.courseId != courseId || r.status != status) continue;
            rows.add(new Object[]{r, o});
        }
        rows.sort(Comparator.comparing((Object[] x) -> ((Occurrence) x[1]).date)
                .thenComparingInt(x -> ((Occurrence) x[1]).dayIndex).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] x : rows) {
            AttendRecord r = (AttendRecord) x[0];
            Occurrence o = (Occurrence) x[1];
            User student = school.user(r.studentId);
            Clazz clazz = student == null ? null : school.clazz(student.classId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("className", clazz == null ? "" : clazz.name);
            m.put("studentName", student == null ? "" : student.name);
            m.put("managerName", clazz == null ? "" : school.userName(clazz.managerId));
            m.put("date", o.date.toString());
            m.put("dayIndex", o.dayIndex);
            list.add(m);
        }
        return list;
    }

    // ------------------------------------------------------------------ 任命

    /** 任命课代表：courseId、studentId；只有上这门课的老师（或考勤管理）可以，学生须上这门课 */
    static Object courseManagerSubmit(Call c) {
        School school = c.school;
        User user = c.user;
        Course course = school.course(c.getInt("courseId", -1));
        if (course == null) throw new ApiError("课程不存在");
        User student = school.user(c.getInt("studentId", -1));
        if (student == null || !student.isStudent()
                || school.lessons(l -> l.courseId == course.id && school.attends(student, l)).isEmpty()) {
            throw new ApiError("该学生不在本课程中");
        }
        boolean teaches = !school.lessons(l -> l.courseId == course.id && l.teacherId == user.id).isEmpty();
        if (user.isStudent() || !(teaches || user.isAttendManager == 1)) throw new ApiError("只有任课老师可以任命课代表");
        course.managerId = student.id;
        c.message = "任命成功";
        return null;
    }

    private static boolean isCommittee(User s) {
        return s.isAttendManager == 1 || s.isNotificationManager == 1 || s.isLeaveManager == 1
                || s.isScheduleManager == 1 || s.isTestManager == 1;
    }

    /** 全校班级（Grade）：managers 是有任一权限的班委的名字 */
    static Object classList(Call c) {
        School school = c.school;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Clazz clazz : school.classes) {
            List<String> managers = new ArrayList<>();
            for (User s : school.students(s -> s.classId == clazz.id)) if (isCommittee(s)) managers.add(s.name);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", clazz.id);
            m.put("name", clazz.name);
            m.put("managers", managers);
            list.add(m);
        }
        return list;
    }

    /**
     * 任命班委：classId、studentId，带上的权限为 1（isAttendManager、isNotificationManager、isLeaveManager、
     * isScheduleManager、isTestManager），没带的取消。只有该班的辅导员或考勤管理可以。
     */
    static Object classManagerSubmit(Call c) {
        School school = c.school;
        User user = c.user;
        Clazz clazz = school.clazz(c.getInt("classId", -1));
        if (clazz == null) throw new ApiError("班级不存在");
        User student = school.user(c.getInt("studentId", -1));
        if (student == null || !student.isStudent() || student.classId != clazz.id) throw new ApiError("该学生不在本班");
        if (user.isStudent() || !(clazz.managerId == user.id || user.isAttendManager == 1)) {
            throw new ApiError("只有本班辅导员可以任命班委");
        }
        student.isAttendManager = c.getInt("isAttendManager", 2) == 1 ? 1 : 2;
        student.isNotificationManager = c.getInt("isNotificationManager", 2) == 1 ? 1 : 2;
        student.isLeaveManager = c.getInt("isLeaveManager", 2) == 1 ? 1 : 2;
        student.isScheduleManager = c.getInt("isScheduleManager", 2) == 1 ? 1 : 2;
        student.isTestManager = c.getInt("isTestManager", 2) == 1 ? 1 : 2;
        c.message = "设置成功";
        return null;
    }

    // ------------------------------------------------------------------ 空闲教室

    /**
     * dataTime 日期 yyyy-MM-dd，startIndex-endIndex 节次：课表里出现过的教室中，那天这几节没有课的
     * （结束节次早于开始节次时按同一节）。每间一项 {name, content, startIndex, endIndex}。
     */
    static Object checkEmptyRoom(Call c) {
        School school = c.school;
        LocalDate date;
        try {
            date = LocalDate.parse(c.getString("dataTime") == null ? "" : c.getString("dataTime"));
        } catch (DateTimeParseException e) {
            throw new ApiError("请选择日期");
        }
        int start = c.getInt("startIndex", -1);
        int end = Math.max(start, c.getInt("endIndex", -1));
        if (start < 0) throw new ApiError("请选择节次");
        int weekIndex = (int) Math.floorDiv(ChronoUnit.DAYS.between(school.termStart, date), 7L) + 1;
        int week = date.getDayOfWeek().getValue();
        Set<String> rooms = new TreeSet<>();
        Set<String> busy = new HashSet<>();
        for (Lesson l : school.timetable) {
            rooms.add(l.room);
            if (l.week == week && weekIndex >= 1 && weekIndex <= school.termWeeks && l.inWeek(weekIndex)
                    && overlaps(l.start, l.end, start, end)) {
                busy.add(l.room);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String room : rooms) {
            if (busy.contains(room)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", room);
            m.put("content", "");
            m.put("startIndex", start);
            m.put("endIndex", end);
            list.add(m);
        }
        return list;
    }
}
