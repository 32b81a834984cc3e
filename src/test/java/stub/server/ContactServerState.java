package stub.server;

import java.util.ArrayList;
import java.util.List;

/**
 * What the contact tests read from (or put into) the stub server's state: the chat messages between
 * two users, a student's tags and note, and what another user does on their own device (a message
 * sent, a tag added).
 */
public final class ContactServerState {
    private ContactServerState() {
    }

    private static SchoolData.School school(StubServer server, String school) {
        return server.data.school(school);
    }

    private static int id(StubServer server, String school, String account) {
        return school(server, school).userByAccount(account).id;
    }

    /** The contents of the messages from one account to another, oldest first. */
    public static List<String> messages(StubServer server, String school, String from, String to) {
        synchronized (server.data) {
            int fromId = id(server, school, from);
            int toId = id(server, school, to);
            List<String> list = new ArrayList<>();
            for (SchoolData.ChatMsg m : school(server, school).chats) {
                if (m.fromId == fromId && m.toId == toId) list.add(m.content);
            }
            return list;
        }
    }

    /** Another user sends a message on their own device; returns its id (what a chat push carries). */
    public static int send(StubServer server, String school, String from, String to, String content) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            SchoolData.ChatMsg m = new SchoolData.ChatMsg();
            m.id = s.newId();
            m.fromId = id(server, school, from);
            m.toId = id(server, school, to);
            m.content = content;
            m.addTime = "2024-03-01 08:00:00";
            s.chats.add(m);
            return m.id;
        }
    }

    /** A teacher has tagged a student earlier. */
    public static void addTag(StubServer server, String school, String teacher, String student, String title) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            SchoolData.StudentTag t = new SchoolData.StudentTag();
            t.id = s.newId();
            t.studentId = id(server, school, student);
            t.fromTeacherId = id(server, school, teacher);
            t.title = title;
            t.addTime = "2024-03-01 08:00:00";
            s.tags.add(t);
        }
    }

    /** The titles of a student's tags, in the order they were added. */
    public static List<String> tags(StubServer server, String school, String student) {
        synchronized (server.data) {
            int studentId = id(server, school, student);
            List<String> list = new ArrayList<>();
            for (SchoolData.StudentTag t : school(server, school).tags) {
                if (t.studentId == studentId) list.add(t.title);
            }
            return list;
        }
    }

    /** A student's note as "content|imagePath|author account", or null when there is none. */
    public static String marker(StubServer server, String school, String student) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            int studentId = id(server, school, student);
            for (SchoolData.StudentMarker m : s.markers) {
                if (m.studentId == studentId) return m.content + "|" + m.imagePath + "|" + s.user(m.fromTeacherId).account;
            }
            return null;
        }
    }
}
