package stub.server;

import static stub.server.ServerStateSupport.school;
import static stub.server.ServerStateSupport.user;

/**
 * What the account tests read from (or do to) the stub server's state: a user's stored fields, an
 * uploaded file, the open sessions, and a login from another device.
 */
public final class AccountServerState {
    private AccountServerState() {
    }

    public static String password(StubServer server, String school, String account) {
        // Every accessor holds server.data's monitor while it reads, so it is serialized with any
        // other code that locks the same object.
        synchronized (server.data) {
            return user(server, school, account).password;
        }
    }

    public static String mobile(StubServer server, String school, String account) {
        synchronized (server.data) {
            return user(server, school, account).mobile;
        }
    }

    public static String imagePath(StubServer server, String school, String account) {
        synchronized (server.data) {
            return user(server, school, account).imagePath;
        }
    }

    /** The bytes stored under an uploaded file's name, or null. */
    public static byte[] upload(StubServer server, String school, String name) {
        synchronized (server.data) {
            SchoolData.Upload upload = school(server, school).uploads.get(name);
            // A name with no entry gives null rather than an empty array, so a file that was never
            // stored can be told from one stored empty.
            return upload == null ? null : upload.bytes;
        }
    }

    /** Whether the server still knows the session id. */
    public static boolean hasSession(StubServer server, String sessionId) {
        synchronized (server.data) {
            return server.data.sessions.containsKey(sessionId);
        }
    }

    /** The same account logs in on another device: its earlier sessions become "logged in elsewhere". */
    public static void loginElsewhere(StubServer server, String school, String account) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            server.newSession(s, s.userByAccount(account));
        }
    }
}
