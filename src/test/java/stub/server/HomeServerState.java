package stub.server;

import static stub.server.ServerStateSupport.school;
import static stub.server.ServerStateSupport.sendChat;
import static stub.server.ServerStateSupport.user;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * What the home, mine, push and update tests read from (or do to) the stub server's state: a lesson
 * going on right now, a message-center entry, a chat message from another user, a user's home apps
 * and push registration id, and the version the center offers.
 */
public final class HomeServerState {
    private HomeServerState() {
    }

    /**
     * Adds a lesson today for the class, taught by the teacher, in an extra section that lasts all
     * day, so that it has begun whenever the test runs. Returns its lesson id.
     */
    public static int lessonNow(StubServer server, String code, String teacher, int classId, int courseId, String room) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            // Each call appends a section, so the new lesson gets its own section number,
            // sections.size() after the add. Two calls add two all-day sections.
            s.sections.add("00:00-23:59");
            SchoolData.Lesson lesson = new SchoolData.Lesson();
            // The id is one above the highest existing lesson id rather than taken from newId, so
            // it cannot clash with a lesson already in the timetable.
            for (SchoolData.Lesson l : s.timetable) lesson.id = Math.max(lesson.id, l.id);
            lesson.id++;
            lesson.classId = classId;
            lesson.courseId = courseId;
            lesson.teacherId = s.userByAccount(teacher).id;
            // Using today's ISO weekday makes the lesson fall on the day the test runs.
            lesson.week = LocalDate.now().getDayOfWeek().getValue();
            lesson.start = s.sections.size();
            lesson.end = s.sections.size();
            lesson.room = room;
            s.timetable.add(lesson);
            return lesson.id;
        }
    }

    /** The scheduleId of that lesson's section this week. */
    public static int scheduleNow(StubServer server, String code, int lessonId) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            // This assumes the lesson sits in the last section, so no section may be added between
            // lessonNow and this call.
            return SchoolData.Occurrence.scheduleId(lessonId, s.currentWeek(), s.sections.size());
        }
    }

    /** A message-center entry for the user, as other endpoints add them; returns its id. */
    public static int notify(StubServer server, String code, String account, int type, int targetId, String title, String from) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.Notification n = s.notify(s.userByAccount(account).id, type, targetId, title);
            // from is optional. With null, the entry gets no "from" key.
            if (from != null) n.message.put("from", from);
            return n.id;
        }
    }

    /** A chat message sent from one user to another (as api/ChatMsgSend stores it); returns its id. */
    public static int chat(StubServer server, String code, String from, String to, String content) {
        return sendChat(server, code, from, to, content, SchoolData.School.now());
    }

    /** The keys the user saved as home apps, or null while the defaults apply. */
    public static List<String> homeApps(StubServer server, String code, String account) {
        synchronized (server.data) {
            List<String> keys = user(server, code, account).homeApps;
            // The list is copied so a test cannot change the user's stored list through the
            // result.
            return keys == null ? null : new ArrayList<>(keys);
        }
    }

    public static String registrationId(StubServer server, String code, String account) {
        synchronized (server.data) {
            return user(server, code, account).registrationId;
        }
    }

    /** The version that api/Version offers. */
    public static void setVersion(StubServer server, int versionCode, String versionName) {
        synchronized (server.data) {
            server.data.version.versionCode = versionCode;
            server.data.version.versionName = versionName;
        }
    }
}
