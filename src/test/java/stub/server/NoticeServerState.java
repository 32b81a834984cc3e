package stub.server;

import static stub.server.ServerStateSupport.school;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the notice tests set up on (or read from) the stub server: a notice published by a user,
 * a stored image, a user's message-center entries and the notices.
 */
public final class NoticeServerState {
    private NoticeServerState() {
    }

    /** The account publishes a notice (as api/PushMessage does) to the given push ids; returns its id. */
    public static int publish(StubServer server, String school, String account, String title, String content,
                              List<String> images, Integer... pushIds) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            // NoticeApi.publish is called with the school and user objects directly, so no request
            // is built. No push ids give an empty recipient list.
            return NoticeApi.publish(s, s.userByAccount(account), title, content, images, Arrays.asList(pushIds)).id;
        }
    }

    /** Stores bytes as an uploaded file under the given name. */
    public static void upload(StubServer server, String school, String name, byte[] bytes) {
        synchronized (server.data) {
            // This replaces any earlier upload of that name. The content type is always image/png,
            // whatever the bytes hold.
            school(server, school).uploads.put(name, new SchoolData.Upload("image/png", bytes));
        }
    }

    /** The account's message-center entries, oldest first, as "title|isRead". */
    public static List<String> notifications(StubServer server, String school, String account) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            int userId = s.userByAccount(account).id;
            List<String> list = new ArrayList<>();
            for (SchoolData.Notification n : s.notifications) {
                if (n.userId == userId) list.add(n.title + "|" + n.isRead);
            }
            return list;
        }
    }

    /** The published notices, as "title|content|publisher|images|recipient names". */
    public static List<String> notices(StubServer server, String school) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            List<String> list = new ArrayList<>();
            for (SchoolData.Notice n : s.notices) {
                List<String> names = new ArrayList<>();
                for (int id : n.recipientIds) names.add(s.userName(id));
                // Only the count of images is written. The recipient names print as a list, e.g.
                // "[A, B]".
                list.add(n.title + "|" + n.content + "|" + s.userName(n.userId) + "|" + n.images.size() + "|" + names);
            }
            return list;
        }
    }
}
