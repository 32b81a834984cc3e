package stub.server;

import static stub.server.ServerStateSupport.school;
import static stub.server.ServerStateSupport.sendChat;
import static stub.server.ServerStateSupport.user;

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

    /** The contents of the messages from one account to another, oldest first. */
    public static List<String> messages(StubServer server, String school, String from, String to) {
        // Only one direction is included: replies from `to` back to `from` are left out.
        synchronized (server.data) {
            int fromId = user(server, school, from).id;
            int toId = user(server, school, to).id;
            List<String> list = new ArrayList<>();
            for (SchoolData.ChatMsg m : school(server, school).chats) {
                if (m.fromId == fromId && m.toId == toId) list.add(m.content);
            }
            return list;
        }
    }

    /** Another user sends a message on their own device; returns its id (what a chat push carries). */
    public static int send(StubServer server, String school, String from, String to, String content) {
        // This uses a fixed timestamp, unlike HomeServerState.chat, which stamps the current time,
        // so the two helpers give messages different times.
        return sendChat(server, school, from, to, content, "2024-03-01 08:00:00");
    }

    /** A teacher has tagged a student earlier. */
    public static void addTag(StubServer server, String school, String teacher, String student, String title) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            SchoolData.StudentTag t = new SchoolData.StudentTag();
            // Ids come from the school's shared newId counter, the same one that chats, records
            // and leaves draw from.
            t.id = s.newId();
            t.studentId = user(server, school, student).id;
            t.fromTeacherId = user(server, school, teacher).id;
            t.title = title;
            t.addTime = "2024-03-01 08:00:00";
            s.tags.add(t);
        }
    }

    /** The titles of a student's tags, in the order they were added. */
    public static List<String> tags(StubServer server, String school, String student) {
        synchronized (server.data) {
            int studentId = user(server, school, student).id;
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
            int studentId = user(server, school, student).id;
            for (SchoolData.StudentMarker m : s.markers) {
                // Only the first note for the student is returned, with its author given by
                // account. A null content or imagePath prints as the text "null".
                if (m.studentId == studentId) return m.content + "|" + m.imagePath + "|" + s.user(m.fromTeacherId).account;
            }
            return null;
        }
    }
}
