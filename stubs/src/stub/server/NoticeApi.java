// 桩服务器（代替学校服务器）的接口：通知与消息（N1–N4）。写法见 SchoolApi。
package stub.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.SchoolApi.ApiError;
import stub.server.SchoolApi.Call;
import stub.server.SchoolData.Clazz;
import stub.server.SchoolData.Lesson;
import stub.server.SchoolData.Notice;
import stub.server.SchoolData.Notification;
import stub.server.SchoolData.School;
import stub.server.SchoolData.User;

/**
 * 消息中心（SchoolData.Notification，每条属于一个收件人）、用户发布的通知（School.notices）和
 * 系统通知（School.systemNotices）。发布通知时给每个收件学生一条 type 2 的消息。
 */
final class NoticeApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
        map.put("NotificationList", new SchoolApi.Endpoint(true, NoticeApi::notificationList));
        map.put("NotificationUpdate", new SchoolApi.Endpoint(true, NoticeApi::notificationUpdate));
        map.put("PushItemList", new SchoolApi.Endpoint(true, NoticeApi::pushItemList));
        map.put("PushMessage", new SchoolApi.Endpoint(true, NoticeApi::pushMessage));
        map.put("PushMessageDetail", new SchoolApi.Endpoint(true, NoticeApi::pushMessageDetail));
        map.put("SystemNoticeList", new SchoolApi.Endpoint(true, NoticeApi::systemNoticeList));
        map.put("SystemNoticeDetails", new SchoolApi.Endpoint(true, NoticeApi::systemNoticeDetails));
    }

    // ------------------------------------------------------------------ 消息中心

    /** pa 页码（从 1 开始）、li 每页条数 → 当前用户的消息，新的在前 */
    static Object notificationList(Call c) {
        List<Notification> mine = new ArrayList<>();
        for (Notification n : c.school.notifications) if (n.userId == c.user.id) mine.add(0, n);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Notification n : SchoolApi.page(mine, c)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("type", n.type);
            m.put("targetId", n.targetId);
            m.put("title", n.title);
            m.put("addTime", n.addTime);
            m.put("isRead", n.isRead);
            m.put("message", n.message);
            list.add(m);
        }
        return list;
    }

    /** a=1 标为已读、a=2 删除（id 为当前用户的消息），a=3 清空当前用户的全部消息 */
    static Object notificationUpdate(Call c) {
        int a = c.getInt("a", 0);
        if (a == 3) {
            c.school.notifications.removeIf(n -> n.userId == c.user.id);
            c.message = "已清空";
            return null;
        }
        if (a != 1 && a != 2) throw new ApiError("参数错误");
        Notification found = null;
        for (Notification n : c.school.notifications) {
            if (n.id == c.getInt("id", 0) && n.userId == c.user.id) found = n;
        }
        if (found == null) throw new ApiError("消息不存在");
        if (a == 1) {
            found.isRead = Notification.READ;
        } else {
            c.school.notifications.remove(found);
            c.message = "删除成功";
        }
        return null;
    }

    // ------------------------------------------------------------------ 发布通知

    /**
     * a=1 学生的通知对象：本班同学（不含自己），{id, name, imagePath, code}；
     * a=2 教师的通知对象：班级，{id, className, departmentName}
     */
    static Object pushItemList(Call c) {
        int a = c.getInt("a", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        if (a == 1) {
            for (User s : classmates(c.school, c.user)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("name", s.name);
                m.put("imagePath", s.imagePath);
                m.put("code", s.code);
                list.add(m);
            }
        } else if (a == 2) {
            for (Clazz clazz : pushClasses(c.school, c.user)) {
                SchoolData.Department dept = c.school.department(clazz.departmentId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", clazz.id);
                m.put("className", clazz.name);
                m.put("departmentName", dept == null ? "" : dept.name);
                list.add(m);
            }
        } else {
            throw new ApiError("参数错误");
        }
        return list;
    }

    /** 学生能发给的同学：本班其他在读学生 */
    private static List<User> classmates(School school, User user) {
        if (!user.isStudent()) return new ArrayList<>();
        return school.students(s -> s.classId == user.classId && s.id != user.id);
    }

    /** 教师能发给的班级：考勤管理（领导）是全校的班级，其他教师是所带的和所教的班级 */
    private static List<Clazz> pushClasses(School school, User user) {
        List<Clazz> list = new ArrayList<>();
        if (user.isStudent()) return list;
        Set<Integer> taught = new LinkedHashSet<>();
        for (Lesson l : school.lessons(l -> l.teacherId == user.id)) taught.add(l.classId);
        for (Clazz clazz : school.classes) {
            if (user.isAttendManager == 1 || clazz.managerId == user.id || taught.contains(clazz.id)) list.add(clazz);
        }
        return list;
    }

    /**
     * title、content、images [{path}]、pushIds（学生发布时是同学的id，教师发布时是班级id，取自 PushItemList）。
     * 收件人是这些学生（或这些班级的学生）；每人得到一条 type 2 的消息，targetId 为通知id。
     */
    static Object pushMessage(Call c) {
        List<String> images = new ArrayList<>();
        JsonElement imageJson = c.p.get("images");
        if (imageJson != null && imageJson.isJsonArray()) {
            for (JsonElement e : imageJson.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("path")) images.add(e.getAsJsonObject().get("path").getAsString());
            }
        }
        List<Integer> pushIds = new ArrayList<>();
        JsonElement idJson = c.p.get("pushIds");
        if (idJson != null && idJson.isJsonArray()) {
            for (JsonElement e : idJson.getAsJsonArray()) pushIds.add(e.getAsInt());
        }
        publish(c.school, c.user, c.getString("title"), c.getString("content"), images, pushIds);
        c.message = "发布成功";
        return null;
    }

    /** 发布一条通知并送到收件人的消息中心 */
    static Notice publish(School school, User user, String title, String content, List<String> images, List<Integer> pushIds) {
        if (SchoolApi.isBlank(title)) throw new ApiError("请输入通知标题");
        if (SchoolApi.isBlank(content)) throw new ApiError("请输入通知内容");
        if (pushIds.isEmpty()) throw new ApiError("请选择通知对象");
        Set<Integer> recipients = new LinkedHashSet<>();
        if (user.isStudent()) {
            List<User> classmates = classmates(school, user);
            for (int id : pushIds) {
                User s = school.user(id);
                if (s == null || !classmates.contains(s)) throw new ApiError("通知对象不存在");
                recipients.add(id);
            }
        } else {
            List<Clazz> classes = pushClasses(school, user);
            for (int id : pushIds) {
                Clazz clazz = school.clazz(id);
                if (clazz == null || !classes.contains(clazz)) throw new ApiError("通知对象不存在");
                for (User s : school.students(s -> s.classId == id)) recipients.add(s.id);
            }
        }
        Notice notice = new Notice();
        notice.id = school.newId();
        notice.userId = user.id;
        notice.title = title;
        notice.content = content;
        notice.addTime = School.now();
        notice.images.addAll(images);
        notice.recipientIds.addAll(recipients);
        school.notices.add(notice);
        for (int id : recipients) {
            Notification n = school.notify(id, Notification.NOTICE, notice.id, title);
            n.message.put("from", user.name);
        }
        return notice;
    }

    /**
     * id → 通知（发布人和收件人可看）：{id, title, content, userName, addTime, images [{path}], unRead [{id, name, code}]}。
     * 收件人看详情即为已读，不再出现在 unRead 里。
     */
    static Object pushMessageDetail(Call c) {
        Notice notice = null;
        for (Notice n : c.school.notices) if (n.id == c.getInt("id", 0)) notice = n;
        if (notice == null || (notice.userId != c.user.id && !notice.recipientIds.contains(c.user.id))) {
            throw new ApiError("通知不存在");
        }
        if (notice.recipientIds.contains(c.user.id) && !notice.readIds.contains(c.user.id)) notice.readIds.add(c.user.id);
        Map<String, Object> m = noticeJson(notice, c.school.userName(notice.userId));
        List<Map<String, Object>> unRead = new ArrayList<>();
        for (int id : notice.recipientIds) {
            if (notice.readIds.contains(id)) continue;
            User s = c.school.user(id);
            if (s == null) continue;
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("id", s.id);
            student.put("name", s.name);
            student.put("code", s.code);
            unRead.add(student);
        }
        m.put("unRead", unRead);
        return m;
    }

    // ------------------------------------------------------------------ 系统通知

    /** deviceType（应用固定传 2：公告类）、pa、li → 系统通知，新的在前 */
    static Object systemNoticeList(Call c) {
        List<Notice> all = new ArrayList<>(c.school.systemNotices);
        all.sort((x, y) -> y.addTime.compareTo(x.addTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Notice n : SchoolApi.page(all, c)) list.add(noticeJson(n, ""));
        return list;
    }

    /** id → 系统通知 {id, title, content, userName, addTime, images} */
    static Object systemNoticeDetails(Call c) {
        for (Notice n : c.school.systemNotices) {
            if (n.id == c.getInt("id", 0)) return noticeJson(n, "");
        }
        throw new ApiError("通知不存在");
    }

    // ------------------------------------------------------------------ 工具

    private static Map<String, Object> noticeJson(Notice notice, String userName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", notice.id);
        m.put("title", notice.title);
        m.put("content", notice.content);
        m.put("userName", userName);
        m.put("addTime", notice.addTime);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String path : notice.images) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("path", path);
            images.add(image);
        }
        m.put("images", images);
        return m;
    }
}
