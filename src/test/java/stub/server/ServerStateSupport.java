package stub.server;

/**
 * What the tests' ServerState classes share: a school of the stub server's state, a user of it by
 * account, and a chat message that one user sends another.
 */
final class ServerStateSupport {
    private ServerStateSupport() {
    }

    /**
     * These two helpers take no lock themselves. Every caller shown uses them inside synchronized
     * (server.data).
     */
    static SchoolData.School school(StubServer server, String code) {
        return server.data.school(code);
    }

    static SchoolData.User user(StubServer server, String code, String account) {
        return school(server, code).userByAccount(account);
    }

    /** A chat message from one account to another, stored with that time; returns its id. */
    static int sendChat(StubServer server, String code, String from, String to, String content, String addTime) {
        // sendChat locks by itself because ContactServerState.send and HomeServerState.chat call
        // it without holding the lock.
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.ChatMsg m = new SchoolData.ChatMsg();
            m.id = s.newId();
            m.fromId = user(server, code, from).id;
            m.toId = user(server, code, to).id;
            m.content = content;
            m.addTime = addTime;
            s.chats.add(m);
            return m.id;
        }
    }
}
