package stub.server;

import static stub.server.ServerStateSupport.school;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the leave tests do to (or read from) the stub server: another user's leave calls run
 * through the server's own endpoints, a stored leave described in one line, and the server's day
 * count for a range. A lesson time is {weekIndex, week (1-7), section}.
 */
public final class LeaveServerState {
    private LeaveServerState() {
    }

    /** A student submits a personal leave (type 1) from one lesson time to another; returns its id. */
    public static int submit(StubServer server, String school, String account, int[] start, int[] end, String... images) {
        // This runs the same LeaveApi endpoint code as an app request, under the given account's
        // user.
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            JsonObject p = new JsonObject();
            p.addProperty("type", 1);
            p.add("start", time(s, start));
            p.add("end", time(s, end));
            p.addProperty("content", "看病");
            JsonArray list = new JsonArray();
            for (String name : images) {
                // Each image is stored as an upload before the leave is submitted, since the leave
                // refers to it by path. The bytes are always the same three.
                s.uploads.put(name, new SchoolData.Upload("image/png", new byte[]{1, 2, 3}));
                JsonObject image = new JsonObject();
                image.addProperty("path", name);
                list.add(image);
            }
            p.add("images", list);
            LeaveApi.leaveSubmit(call(server, s, account, p));
            // The last stored leave is taken as the new one. If leaveSubmit added nothing, this
            // returns an earlier leave's id, or throws when the list is empty.
            return s.leaves.get(s.leaves.size() - 1).id;
        }
    }

    /** A user acts on a leave through api/LeaveUpdate (a as the app sends it). */
    public static void update(StubServer server, String school, String account, int id, int a, String remark) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("a", a);
            p.addProperty("remark", remark);
            LeaveApi.leaveUpdate(call(server, s, account, p));
        }
    }

    /** "student|type|status|days|lessons|images|approver:status:remark,…" */
    public static String describe(StubServer server, String school, int id) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            for (SchoolData.Leave l : s.leaves) {
                if (l.id != id) continue;
                List<String> approvals = new ArrayList<>();
                for (SchoolData.LeaveApproval a : l.approvals) {
                    approvals.add(s.userName(a.teacherId) + ":" + a.status + ":" + a.remark);
                }
                // days is the leave's duration and lessons is its statClass, as countDays sets
                // them.
                return s.userName(l.studentId) + "|" + l.type + "|" + l.status + "|" + l.duration + "|" + l.statClass
                        + "|" + l.images.size() + "|" + String.join(",", approvals);
            }
            return null;
        }
    }

    /** The one-line descriptions of all stored leaves, oldest first. */
    public static List<String> all(StubServer server, String school) {
        // Ids are collected under the lock, then each is described in its own locked call. A leave
        // removed in between comes back as null.
        List<Integer> ids = new ArrayList<>();
        synchronized (server.data) {
            for (SchoolData.Leave l : school(server, school).leaves) ids.add(l.id);
        }
        List<String> list = new ArrayList<>();
        for (int id : ids) list.add(describe(server, school, id));
        return Collections.unmodifiableList(list);
    }

    /** The server's "days|lessons" for a student's range. */
    public static String count(StubServer server, String school, String account, int[] start, int[] end) {
        synchronized (server.data) {
            SchoolData.School s = school(server, school);
            SchoolData.Leave l = new SchoolData.Leave();
            // A throwaway Leave only receives the counts and is never added to the school.
            LeaveApi.countDays(s, s.userByAccount(account), leaveTime(s, start), leaveTime(s, end), l);
            return l.duration + "|" + l.statClass;
        }
    }

    /** The date (yyyy-MM-dd) of a week day of a teaching week. */
    public static String date(StubServer server, String school, int weekIndex, int week) {
        synchronized (server.data) {
            return school(server, school).dateOf(weekIndex, week).toString();
        }
    }

    /**
     * The call carries no files, and its user is set directly, so no login or session id is
     * involved.
     */
    private static SchoolApi.Call call(StubServer server, SchoolData.School s, String account, JsonObject p) {
        SchoolApi.Call c = new SchoolApi.Call(server, s, p, Collections.emptyList());
        c.user = s.userByAccount(account);
        return c;
    }

    private static SchoolData.LeaveTime leaveTime(SchoolData.School s, int[] t) {
        SchoolData.LeaveTime time = new SchoolData.LeaveTime();
        // This holds the same fields as time() below, but as the server's own type for countDays
        // rather than the JSON a request sends.
        time.weekIndex = t[0];
        time.week = t[1];
        time.dayIndex = t[2];
        // The date follows from weekIndex and the weekday through the school's calendar.
        time.date = s.dateOf(t[0], t[1]).toString();
        return time;
    }

    private static JsonObject time(SchoolData.School s, int[] t) {
        JsonObject o = new JsonObject();
        o.addProperty("weekIndex", t[0]);
        o.addProperty("week", t[1]);
        o.addProperty("dayIndex", t[2]);
        o.addProperty("date", s.dateOf(t[0], t[1]).toString());
        return o;
    }
}
