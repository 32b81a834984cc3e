package stub.server;

import static stub.server.ServerStateSupport.school;
import static stub.server.ServerStateSupport.user;

/**
 * What the timetable tests read from the stub server's state: the stored lessons of a class, a
 * course's representative and a student's committee permissions. (Records an earlier roll call
 * left: AttendanceServerState.addRecord.)
 */
public final class TimetableServerState {
    private TimetableServerState() {
    }

    /**
     * The class's lessons on a weekday, each as "course,teacher,room,start-end,weeks,students"
     * (weeks and students as lists, "all" for the whole class).
     */
    public static java.util.List<String> lessons(StubServer server, String code, int classId, int week) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            java.util.List<String> list = new java.util.ArrayList<>();
            for (SchoolData.Lesson l : s.timetable) {
                if (l.classId != classId || l.week != week) continue;
                java.util.List<Integer> weeks = new java.util.ArrayList<>();
                // The weeks are found by asking inWeek for every week of the term, so the list
                // shows the lesson's actual weeks, e.g. [3, 4, 5].
                for (int w = 1; w <= s.termWeeks; w++) if (l.inWeek(w)) weeks.add(w);
                list.add(s.course(l.courseId).name + "," + s.userName(l.teacherId) + "," + l.room + ","
                        + l.start + "-" + l.end + "," + weeks + "," + (l.studentIds == null ? "all" : l.studentIds));
            }
            return list;
        }
    }

    /** Weeks 1 to 20, the seed term, as lessons() writes them. */
    public static String allWeeks() {
        java.util.List<Integer> weeks = new java.util.ArrayList<>();
        // The 20 must equal the seed term's termWeeks, or allWeeks() will no longer match what
        // lessons() writes.
        for (int w = 1; w <= 20; w++) weeks.add(w);
        return weeks.toString();
    }

    /** The account of the course's representative, or null. */
    public static String courseManager(StubServer server, String code, int courseId) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            // s.user can give null here, e.g. for a course with no representative, and that is
            // returned as null.
            SchoolData.User u = s.user(s.course(courseId).managerId);
            return u == null ? null : u.account;
        }
    }

    /** A student's permissions as {attend, notification, leave, schedule, test}, 1 granted, 2 not. */
    public static int[] permissions(StubServer server, String code, String account) {
        synchronized (server.data) {
            SchoolData.User u = user(server, code, account);
            // The order matches the doc above: attend, notification, leave, schedule, test.
            return new int[]{u.isAttendManager, u.isNotificationManager, u.isLeaveManager, u.isScheduleManager, u.isTestManager};
        }
    }
}
