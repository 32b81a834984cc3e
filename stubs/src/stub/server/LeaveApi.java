// 桩服务器（代替学校服务器）的接口：请假（L1–L3）。写法见 SchoolApi。
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.SchoolApi.ApiError;
import stub.server.SchoolApi.Call;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Leave;
import stub.server.SchoolData.LeaveApproval;
import stub.server.SchoolData.LeaveTime;
import stub.server.SchoolData.Notification;
import stub.server.SchoolData.Occurrence;
import stub.server.SchoolData.School;
import stub.server.SchoolData.User;

/**
 * 学生的请假单（School.leaves）。审批人是本班辅导员，请假达到 School.leaveLeaderDays 天时还有本院系的考勤管理教师，
 * 按顺序审批。状态见 Leave：1 待审批 → 3 已通过（到开始时间变为 6 等销假）或 4 已驳回；1 时学生可撤销（5）；
 * 6 时学生申请销假 → 7，辅导员审核通过 → 8，驳回 → 6；通过了的审批人在请假结束前可撤销（5）。
 * 教师看到的 teacherStatus：1 等我审批（或审核销假），2 我已通过、还在进行，3 已结束；轮不到他的不列出。
 */
final class LeaveApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("ApproverList", new SchoolApi.Endpoint(true, LeaveApi::approverList));
        map.put("LeaveSubmit", new SchoolApi.Endpoint(true, LeaveApi::leaveSubmit));
        map.put("LeaveList", new SchoolApi.Endpoint(true, LeaveApi::leaveList));
        map.put("LeaveDetails", new SchoolApi.Endpoint(true, LeaveApi::leaveDetails));
        map.put("LeaveUpdate", new SchoolApi.Endpoint(true, LeaveApi::leaveUpdate));
    }

    // ------------------------------------------------------------------ 接口

    /** 当前学生的审批人（含每人审批的天数下限 duration），按审批顺序 */
    static Object approverList(Call c) {
        if (!c.user.isStudent()) throw new ApiError("只有学生可以请假");
        List<Map<String, Object>> list = new ArrayList<>();
        for (LeaveApproval a : approvalChain(c.school, c.user)) list.add(approverJson(c.school, a));
        return list;
    }

    /**
     * type、start / end（Time：week、weekIndex、date、dayIndex）、contact、mobile、content、images [{path}]。
     * 天数和课节数按学生的课表算（与应用的算法相同），审批人取天数够得上的。
     */
    static Object leaveSubmit(Call c) {
        School school = c.school;
        User student = c.user;
        if (!student.isStudent()) throw new ApiError("只有学生可以请假");
        int type = c.getInt("type", 0);
        if (type < 1 || type > 3) throw new ApiError("请选择请假类型");
        LeaveTime start = time(c.getObject("start"));
        LeaveTime end = time(c.getObject("end"));
        if (start == null || end == null) throw new ApiError("请选择请假课程");
        if (compare(start, end) > 0) throw new ApiError("结束时间不能早于开始时间");
        Leave l = new Leave();
        countDays(school, student, start, end, l);
        if (l.statClass == 0) throw new ApiError("所选时间内没有课");
        for (LeaveApproval a : approvalChain(school, student)) {
            if (l.duration >= a.duration) l.approvals.add(a);
        }
        if (l.approvals.isEmpty()) throw new ApiError("没有可以审批的老师");
        l.id = school.newId();
        l.studentId = student.id;
        l.type = type;
        l.start = start;
        l.end = end;
        l.contact = c.getString("contact");
        l.mobile = c.getString("mobile");
        l.content = c.getString("content");
        JsonElement images = c.p.get("images");
        if (images != null && images.isJsonArray()) {
            for (JsonElement e : images.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("path")) {
                    l.images.add(e.getAsJsonObject().get("path").getAsString());
                }
            }
        }
        l.addTime = School.now();
        school.leaves.add(l);
        notifyLeave(school, l.approvals.get(0).teacherId, l, student.name + "申请请假", "");
        c.message = "提交成功";
        return null;
    }

    /**
     * pa、li 分页。学生：自己的请假单；教师：自己审批的，可按 teacherStatus 和 sk（学生姓名、学号、班级）过滤。新的在前。
     */
    static Object leaveList(Call c) {
        School school = c.school;
        User user = c.user;
        refresh(school);
        int wanted = c.getInt("teacherStatus", 0);
        String sk = c.getString("sk");
        List<Leave> found = new ArrayList<>();
        for (int i = school.leaves.size() - 1; i >= 0; i--) {
            Leave l = school.leaves.get(i);
            if (user.isStudent()) {
                if (l.studentId == user.id) found.add(l);
                continue;
            }
            int ts = teacherStatus(l, user);
            if (ts == 0 || (wanted > 0 && ts != wanted)) continue;
            if (sk != null && !sk.trim().isEmpty() && !matches(school, l, sk.trim())) continue;
            found.add(l);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Leave l : SchoolApi.page(found, c)) list.add(leaveJson(school, l, user));
        return list;
    }

    /** id → 请假单（学生本人或它的审批人可看） */
    static Object leaveDetails(Call c) {
        refresh(c.school);
        return leaveJson(c.school, visibleLeave(c), c.user);
    }

    /**
     * id、a、remark。a=1 学生撤销，5 学生申请销假；2 通过、3 驳回（当前审批人），6 通过、7 驳回销假（辅导员），
     * 4 撤销已通过的请假（通过了它的审批人）
     */
    static Object leaveUpdate(Call c) {
        School school = c.school;
        User user = c.user;
        refresh(school);
        Leave l = visibleLeave(c);
        User student = school.user(l.studentId);
        int a = c.getInt("a", 0);
        String remark = c.getString("remark");
        if (remark == null) remark = "";
        switch (a) {
            case 1:
                if (user.id != l.studentId) throw new ApiError("只能撤销自己的请假");
                if (l.status != Leave.PENDING) throw new ApiError("请假已审批，不能撤销");
                l.status = Leave.REVOKED;
                break;
            case 5:
                if (user.id != l.studentId) throw new ApiError("只能为自己的请假销假");
                if (l.status != Leave.WAITING) throw new ApiError("当前不能申请销假");
                l.status = Leave.REPORTING;
                notifyLeave(school, l.approvals.get(0).teacherId, l, student.name + "申请销假", "");
                break;
            case 2:
            case 3: {
                LeaveApproval current = current(l);
                if (l.status != Leave.PENDING || current == null || current.teacherId != user.id) {
                    throw new ApiError("当前不需要您审批");
                }
                current.status = a;
                current.remark = remark;
                if (a == 3) {
                    l.status = Leave.REJECTED;
                    notifyLeave(school, l.studentId, l, "你的请假被驳回", remark);
                } else if (current(l) != null) {
                    notifyLeave(school, current(l).teacherId, l, student.name + "申请请假", "");
                } else {
                    l.status = Leave.PASSED;
                    refresh(school);
                    notifyLeave(school, l.studentId, l, "你的请假已通过", "");
                }
                break;
            }
            case 6:
            case 7: {
                if (l.status != Leave.REPORTING || l.approvals.get(0).teacherId != user.id) {
                    throw new ApiError("当前不需要您审核");
                }
                LeaveApproval report = new LeaveApproval();
                report.teacherId = user.id;
                report.status = a;
                report.remark = remark;
                l.report = report;
                l.status = a == 6 ? Leave.DONE : Leave.WAITING;
                notifyLeave(school, l.studentId, l, a == 6 ? "你的销假已通过" : "你的销假被驳回", a == 6 ? "" : remark);
                break;
            }
            case 4:
                if (teacherStatus(l, user) != 2) throw new ApiError("当前不能撤销该请假");
                l.status = Leave.REVOKED;
                notifyLeave(school, l.studentId, l, "你的请假已被" + user.name + "撤销", "");
                break;
            default:
                throw new ApiError("参数错误");
        }
        c.message = "操作成功";
        return null;
    }

    // ------------------------------------------------------------------ 规则

    /** 学生的审批人：本班辅导员（0 天起），本院系的考勤管理教师（leaveLeaderDays 天起） */
    static List<LeaveApproval> approvalChain(School school, User student) {
        List<LeaveApproval> chain = new ArrayList<>();
        Clazz clazz = school.clazz(student.classId);
        if (clazz == null) return chain;
        if (school.user(clazz.managerId) != null) chain.add(approval(clazz.managerId, 0));
        for (User u : school.users) {
            if (!u.isStudent() && u.isAttendManager == 1 && u.departmentId == clazz.departmentId && u.id != clazz.managerId) {
                chain.add(approval(u.id, school.leaveLeaderDays));
            }
        }
        return chain;
    }

    private static LeaveApproval approval(int teacherId, float duration) {
        LeaveApproval a = new LeaveApproval();
        a.teacherId = teacherId;
        a.duration = duration;
        return a;
    }

    /**
     * 天数和课节数，写进 l.duration、l.statClass。逐日看学生那天的课（每节一条）：中间的日子算一天、全部课节；
     * 首日从 start.dayIndex 起、末日到 end.dayIndex 止，所请课节不超过当天课节数的一半算半天，否则一天。没课的日子不算。
     */
    static void countDays(School school, User student, LeaveTime start, LeaveTime end, Leave l) {
        LocalDate from = LocalDate.parse(start.date);
        LocalDate to = LocalDate.parse(end.date);
        Map<LocalDate, List<Integer>> sections = new HashMap<>();
        for (Occurrence o : school.occurrences(lesson -> school.attends(student, lesson), 0)) {
            if (o.date.isBefore(from) || o.date.isAfter(to)) continue;
            sections.computeIfAbsent(o.date, d -> new ArrayList<>()).add(o.dayIndex);
        }
        float day = 0;
        int count = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            List<Integer> all = sections.get(d);
            if (all == null) continue;
            if (d.equals(from) || d.equals(to)) {
                int taken = 0;
                for (int s : all) {
                    if ((!d.equals(from) || s >= start.dayIndex) && (!d.equals(to) || s <= end.dayIndex)) taken++;
                }
                day += taken <= all.size() / 2 ? 0.5f : 1f;
                count += taken;
            } else {
                day += 1;
                count += all.size();
            }
        }
        l.duration = day;
        l.statClass = count;
    }

    /** 当前该审批的人（第一个未审批的），都审批过了为 null */
    private static LeaveApproval current(Leave l) {
        for (LeaveApproval a : l.approvals) if (a.status == 0) return a;
        return null;
    }

    /** 0 与他无关（或还没轮到他），1 等他审批 / 审核销假，2 他已通过、请假还在进行，3 已结束 */
    static int teacherStatus(Leave l, User teacher) {
        LeaveApproval mine = null;
        for (LeaveApproval a : l.approvals) if (a.teacherId == teacher.id) mine = a;
        if (mine == null) return 0;
        if (l.status == Leave.PENDING && current(l) == mine) return 1;
        if (l.status == Leave.REPORTING && l.approvals.get(0) == mine) return 1;
        if (mine.status == 0) return 0;
        boolean going = l.status == Leave.PENDING || l.status == Leave.PASSED
                || l.status == Leave.WAITING || l.status == Leave.REPORTING;
        return mine.status == 2 && going ? 2 : 3;
    }

    /** 已通过的请假到了开始的那节课就等销假 */
    private static void refresh(School school) {
        LocalDateTime now = LocalDateTime.now();
        for (Leave l : school.leaves) {
            if (l.status != Leave.PASSED) continue;
            LocalDateTime begin = LocalDate.parse(l.start.date).atTime(school.sectionTime(l.start.dayIndex, 0));
            if (!now.isBefore(begin)) l.status = Leave.WAITING;
        }
    }

    // ------------------------------------------------------------------ 辅助

    /** 参数 id 的请假单，当前用户须是学生本人或它的审批人 */
    private static Leave visibleLeave(Call c) {
        int id = c.getInt("id", 0);
        for (Leave l : c.school.leaves) {
            if (l.id != id) continue;
            if (l.studentId == c.user.id) return l;
            for (LeaveApproval a : l.approvals) if (a.teacherId == c.user.id) return l;
        }
        throw new ApiError("请假单不存在");
    }

    private static LeaveTime time(JsonObject o) {
        LeaveTime t;
        try {
            t = new Gson().fromJson(o, LeaveTime.class);
            if (t == null || t.date == null) return null;
            LocalDate.parse(t.date);
        } catch (JsonSyntaxException | DateTimeParseException e) {
            return null;
        }
        return t;
    }

    private static int compare(LeaveTime a, LeaveTime b) {
        int byDate = a.date.compareTo(b.date);
        return byDate != 0 ? byDate : Integer.compare(a.dayIndex, b.dayIndex);
    }

    private static boolean matches(School school, Leave l, String key) {
        User s = school.user(l.studentId);
        Clazz clazz = school.clazz(s.classId);
        return s.name.contains(key) || (s.code != null && s.code.contains(key))
                || (clazz != null && clazz.name.contains(key));
    }

    private static Map<String, Object> leaveJson(School school, Leave l, User viewer) {
        User s = school.user(l.studentId);
        Clazz clazz = school.clazz(s.classId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.id);
        m.put("type", l.type);
        m.put("status", l.status);
        m.put("teacherStatus", viewer.isStudent() ? 0 : teacherStatus(l, viewer));
        m.put("duration", l.duration);
        m.put("statClass", l.statClass);
        m.put("studentName", s.name);
        m.put("className", clazz == null ? "" : clazz.name);
        m.put("start", timeJson(l.start));
        m.put("end", timeJson(l.end));
        m.put("contact", l.contact);
        m.put("mobile", l.mobile);
        m.put("content", l.content);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String path : l.images) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("path", path);
            images.add(image);
        }
        m.put("images", images);
        m.put("addTime", l.addTime);
        List<Map<String, Object>> approvers = new ArrayList<>();
        for (LeaveApproval a : l.approvals) approvers.add(approverJson(school, a));
        m.put("approvers", approvers);
        if (l.report != null) m.put("report", approverJson(school, l.report));
        return m;
    }

    private static Map<String, Object> approverJson(School school, LeaveApproval a) {
        User t = school.user(a.teacherId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", t == null ? "" : t.name);
        m.put("imagePath", t == null ? null : t.imagePath);
        m.put("status", a.status);
        m.put("duration", a.duration);
        m.put("remark", a.remark);
        return m;
    }

    private static Map<String, Object> timeJson(LeaveTime t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("week", t.week);
        m.put("weekIndex", t.weekIndex);
        m.put("date", t.date);
        m.put("dayIndex", t.dayIndex);
        return m;
    }

    /** 消息中心的请假消息（Notification type 1） */
    private static void notifyLeave(School school, int userId, Leave l, String title, String remark) {
        Notification n = school.notify(userId, Notification.LEAVE, l.id, title);
        n.message.put("duration", l.duration);
        n.message.put("remark", remark);
        n.message.put("status", l.status);
        n.message.put("start", timeJson(l.start));
        n.message.put("end", timeJson(l.end));
    }
}
