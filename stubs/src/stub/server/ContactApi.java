// 桩服务器（代替学校服务器）的接口：通讯录与聊天（K1–K5）。写法见 SchoolApi。
package stub.server;

import static stub.server.SchoolApi.isBlank;
import static stub.server.SchoolApi.now;
import static stub.server.SchoolApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stub.server.SchoolApi.ApiError;
import stub.server.SchoolApi.Call;
import stub.server.SchoolData.ChatMsg;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Course;
import stub.server.SchoolData.Department;
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.School;
import stub.server.SchoolData.StudentMarker;
import stub.server.SchoolData.StudentTag;
import stub.server.SchoolData.User;

/**
 * 通讯录：ChatbookList（学生：同班同学；教师：院系、班级、课程分组，放在 dataObj）、ChatClassList、
 * ChatClassmateList、ChatTeacherList、ChatUserInfo；聊天：ChatMsgList、ChatMsgSend、ChatMsgDetail；
 * 学生的标签和备注：UserMarker、UserMarkerSubmit。
 */
final class ContactApi {

    /**
     * 教师通讯录里"我的课程"分组的 id = COURSE_GROUP + 课程id，与班级 id 区分开
     * （两种分组都用 ChatClassmateList 的 classId 查成员）
     */
    static final int COURSE_GROUP = 100000;

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("ChatbookList", new SchoolApi.Endpoint(true, ContactApi::chatbookList));
        map.put("ChatClassList", new SchoolApi.Endpoint(true, ContactApi::chatClassList));
        map.put("ChatClassmateList", new SchoolApi.Endpoint(true, ContactApi::chatClassmateList));
        map.put("ChatTeacherList", new SchoolApi.Endpoint(true, ContactApi::chatTeacherList));
        map.put("ChatUserInfo", new SchoolApi.Endpoint(true, ContactApi::chatUserInfo));
        map.put("ChatMsgList", new SchoolApi.Endpoint(true, ContactApi::chatMsgList));
        map.put("ChatMsgSend", new SchoolApi.Endpoint(true, ContactApi::chatMsgSend));
        map.put("ChatMsgDetail", new SchoolApi.Endpoint(true, ContactApi::chatMsgDetail));
        map.put("UserMarker", new SchoolApi.Endpoint(true, ContactApi::userMarker));
        map.put("UserMarkerSubmit", new SchoolApi.Endpoint(true, ContactApi::userMarkerSubmit));
    }

    /** 按姓名的拼音排序 */
    private static List<User> byPinyin(List<User> users) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        List<User> sorted = new ArrayList<>(users);
        sorted.sort(Comparator.comparing(u -> u.name == null ? "" : u.name, collator));
        return sorted;
    }

    private static int tagCount(School school, int studentId) {
        int n = 0;
        for (StudentTag t : school.tags) if (t.studentId == studentId) n++;
        return n;
    }

    private static boolean managesClass(School school, User teacher) {
        for (Clazz clazz : school.classes) if (clazz.managerId == teacher.id) return true;
        return false;
    }

    /** 通讯录列表里的一行（ChatUser 的简要字段） */
    private static Map<String, Object> row(School school, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("userId", u.id);
        m.put("name", u.name);
        m.put("imagePath", u.imagePath);
        if (u.isStudent()) {
            m.put("code", u.code);
            m.put("statTag", tagCount(school, u.id));
        } else {
            m.put("mobile", u.mobile);
        }
        return m;
    }

    private static Map<String, Object> group(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    // ------------------------------------------------------------------ 通讯录

    /**
     * 学生：data 为同班同学（不含自己），按姓名拼音排序；
     * 教师：dataObj {leaders 院系（只给考勤管理的领导）, classes 所带或所教的班级, courses 所教的选修课}
     */
    static Object chatbookList(Call c) {
        School school = c.school;
        User user = c.user;
        if (user.isStudent()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (User s : byPinyin(school.students(s -> s.classId == user.classId && s.id != user.id))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("userId", s.id);
                m.put("name", s.name);
                m.put("imagePath", s.imagePath);
                m.put("code", s.code);
                list.add(m);
            }
            return list;
        }
        List<Map<String, Object>> leaders = new ArrayList<>();
        if (user.isAttendManager == 1) {
            for (Department d : school.departments) leaders.add(group(d.id, d.name));
        }
        Set<Integer> classIds = new LinkedHashSet<>();
        for (Clazz clazz : school.classes) if (clazz.managerId == user.id) classIds.add(clazz.id);
        for (Lesson l : school.lessons(l -> l.teacherId == user.id && l.classId > 0)) classIds.add(l.classId);
        List<Map<String, Object>> classes = new ArrayList<>();
        for (Clazz clazz : school.classes) if (classIds.contains(clazz.id)) classes.add(group(clazz.id, clazz.name));
        Set<Integer> courseIds = new LinkedHashSet<>();
        for (Lesson l : school.lessons(l -> l.teacherId == user.id && l.classId == 0)) courseIds.add(l.courseId);
        List<Map<String, Object>> courses = new ArrayList<>();
        for (Course course : school.courses) {
            if (courseIds.contains(course.id)) courses.add(group(COURSE_GROUP + course.id, course.name));
        }
        Map<String, Object> groups = new LinkedHashMap<>();
        groups.put("leaders", leaders);
        groups.put("classes", classes);
        groups.put("courses", courses);
        c.extra.put("dataObj", groups);
        return new ArrayList<>();
    }

    /** departmentId → 该院系的班级 [{id, name}] */
    static Object chatClassList(Call c) {
        int departmentId = c.getInt("departmentId", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Clazz clazz : c.school.classes) {
            if (clazz.departmentId == departmentId) list.add(group(clazz.id, clazz.name));
        }
        return list;
    }

    /** classId（班级id，或 COURSE_GROUP + 选修课id）→ 该班（课）的学生，带标签数 statTag */
    static Object chatClassmateList(Call c) {
        School school = c.school;
        int classId = c.getInt("classId", 0);
        List<User> students;
        if (classId > COURSE_GROUP) {
            Course course = school.course(classId - COURSE_GROUP);
            if (course == null) throw new ApiError("课程不存在");
            students = school.students(s -> course.studentIds.contains(s.id));
        } else {
            if (school.clazz(classId) == null) throw new ApiError("班级不存在");
            students = school.students(s -> s.classId == classId);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (User s : students) list.add(row(school, s));
        return list;
    }

    /** 学生的老师：a=1 本班辅导员，a=2 给自己上课的老师 */
    static Object chatTeacherList(Call c) {
        School school = c.school;
        User user = c.user;
        Set<Integer> ids = new LinkedHashSet<>();
        switch (c.getInt("a", 0)) {
            case 1:
                Clazz clazz = school.clazz(user.classId);
                if (clazz != null && clazz.managerId > 0) ids.add(clazz.managerId);
                break;
            case 2:
                for (Lesson l : school.timetable) if (user.isStudent() && school.attends(user, l)) ids.add(l.teacherId);
                break;
            default:
                throw new ApiError("参数错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            User teacher = school.user(id);
            if (teacher != null) list.add(row(school, teacher));
        }
        return list;
    }

    /** userId（或 studentId / teacherId）→ 联系人名片 */
    static Object chatUserInfo(Call c) {
        School school = c.school;
        User u = school.user(c.getInt("userId", -1));
        if (u == null) u = school.user(c.getInt("studentId", -1));
        if (u == null) u = school.user(c.getInt("teacherId", -1));
        if (u == null) throw new ApiError("用户不存在");
        Map<String, Object> m = row(school, u);
        m.put("mobile", u.mobile);
        m.put("schoolName", school.name);
        if (u.isStudent()) {
            Clazz clazz = school.clazz(u.classId);
            Department dept = clazz == null ? null : school.department(clazz.departmentId);
            m.put("grade", clazz == null ? "" : String.valueOf(clazz.grade));
            m.put("departmentName", dept == null ? "" : dept.name);
            m.put("classManagerName", clazz == null ? "" : school.userName(clazz.managerId));
            m.put("className", clazz == null ? "" : clazz.name);
        } else {
            Department dept = school.department(u.departmentId);
            m.put("departmentName", dept == null ? "" : dept.name);
            m.put("isAttendManager", u.isAttendManager);
            m.put("isClassManager", managesClass(school, u) ? 1 : 2);
        }
        return m;
    }

    // ------------------------------------------------------------------ 聊天

    /** 一条消息，userId / name / imagePath 是发送人的 */
    private static Map<String, Object> message(School school, ChatMsg msg) {
        User from = school.user(msg.fromId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", msg.id);
        m.put("userId", msg.fromId);
        m.put("name", from == null ? "" : from.name);
        m.put("imagePath", from == null ? null : from.imagePath);
        m.put("content", msg.content);
        m.put("addTime", msg.addTime);
        return m;
    }

    /** userId（对方）、pa 页码（从 1 起）、li 每页条数 → 与对方的消息，新的在前 */
    static Object chatMsgList(Call c) {
        School school = c.school;
        int other = c.getInt("userId", -1);
        if (school.user(other) == null) throw new ApiError("用户不存在");
        int me = c.user.id;
        List<ChatMsg> all = new ArrayList<>();
        for (ChatMsg msg : school.chats) {
            if ((msg.fromId == me && msg.toId == other) || (msg.fromId == other && msg.toId == me)) all.add(msg);
        }
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        int page = Math.max(c.getInt("pa", 1), 1);
        int size = c.getInt("li", 0);
        int from = size > 0 ? (page - 1) * size : 0;
        int to = size > 0 ? Math.min(from + size, all.size()) : all.size();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < to; i++) list.add(message(school, all.get(i)));
        return list;
    }

    /** userId（收件人）、content → 保存消息，回答 {id}（推送里的消息id） */
    static Object chatMsgSend(Call c) {
        School school = c.school;
        int to = c.getInt("userId", -1);
        String content = c.getString("content");
        if (isBlank(content)) throw new ApiError("请输入消息内容");
        if (school.user(to) == null || to == c.user.id) throw new ApiError("用户不存在");
        ChatMsg msg = new ChatMsg();
        msg.id = school.newId();
        msg.fromId = c.user.id;
        msg.toId = to;
        msg.content = content;
        msg.addTime = now();
        school.chats.add(msg);
        c.message = "发送成功";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", msg.id);
        return m;
    }

    /** id → 一条消息（只有发送人和收件人能取） */
    static Object chatMsgDetail(Call c) {
        int id = c.getInt("id", -1);
        for (ChatMsg msg : c.school.chats) {
            if (msg.id == id && (msg.fromId == c.user.id || msg.toId == c.user.id)) return message(c.school, msg);
        }
        throw new ApiError("消息不存在");
    }

    // ------------------------------------------------------------------ 标签与备注

    private static User student(Call c) {
        if (c.user.isStudent()) throw new ApiError("无权操作");
        User student = c.school.user(c.getInt("id", -1));
        if (student == null || !student.isStudent()) throw new ApiError("学生不存在");
        return student;
    }

    private static StudentMarker marker(School school, int studentId) {
        for (StudentMarker m : school.markers) if (m.studentId == studentId) return m;
        return null;
    }

    /** id（学生）→ data 标签 [{id, title, addTime, fromTeacherName}]，marker 备注（没有时为 {}） */
    static Object userMarker(Call c) {
        School school = c.school;
        User student = student(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (StudentTag t : school.tags) {
            if (t.studentId != student.id) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("title", t.title);
            m.put("addTime", t.addTime);
            m.put("fromTeacherName", school.userName(t.fromTeacherId));
            list.add(m);
        }
        Map<String, Object> marker = new LinkedHashMap<>();
        StudentMarker sm = marker(school, student.id);
        if (sm != null) {
            marker.put("content", sm.content);
            marker.put("imagePath", sm.imagePath);
            marker.put("fromTeacherId", sm.fromTeacherId);
            marker.put("fromTeacherName", school.userName(sm.fromTeacherId));
            marker.put("addTime", sm.addTime);
        }
        c.extra.put("marker", marker);
        return list;
    }

    /**
     * id（学生）、removeTagIds 删除的标签、tags [{id, title}]（id 大于 0 的改标题，其余新建）、
     * marker {content, imagePath}：备注只有没有备注时或写它的教师能改，内容和图片都空则删除。
     */
    static Object userMarkerSubmit(Call c) {
        School school = c.school;
        User student = student(c);
        JsonArray tags = c.getArray("tags");
        for (JsonElement e : tags) {
            if (!e.isJsonObject() || isBlank(str(e.getAsJsonObject(), "title"))) throw new ApiError("请填写标签内容");
        }
        Set<Integer> removed = new HashSet<>();
        for (JsonElement e : c.getArray("removeTagIds")) {
            if (e.isJsonPrimitive()) removed.add(e.getAsInt());
        }
        school.tags.removeIf(t -> t.studentId == student.id && removed.contains(t.id));
        for (JsonElement e : tags) {
            JsonObject o = e.getAsJsonObject();
            String title = str(o, "title").trim();
            int id = o.has("id") && o.get("id").isJsonPrimitive() ? o.get("id").getAsInt() : 0;
            StudentTag tag = null;
            for (StudentTag t : school.tags) if (id > 0 && t.id == id && t.studentId == student.id) tag = t;
            if (tag == null) {
                tag = new StudentTag();
                tag.id = school.newId();
                tag.studentId = student.id;
                tag.fromTeacherId = c.user.id;
                tag.addTime = now();
                school.tags.add(tag);
            }
            tag.title = title;
        }
        StudentMarker old = marker(school, student.id);
        if (old == null || old.fromTeacherId == c.user.id) {
            JsonObject req = c.getObject("marker");
            String content = str(req, "content");
            String imagePath = str(req, "imagePath");
            school.markers.remove(old);
            if (!isBlank(content) || !isBlank(imagePath)) {
                StudentMarker m = new StudentMarker();
                m.studentId = student.id;
                m.content = content == null ? "" : content;
                m.imagePath = imagePath == null ? "" : imagePath;
                m.fromTeacherId = c.user.id;
                m.addTime = now();
                school.markers.add(m);
            }
        }
        c.message = "保存成功";
        return null;
    }
}
