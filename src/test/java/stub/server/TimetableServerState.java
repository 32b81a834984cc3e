package stub.server;

/**
 * What the timetable tests read from (or put into) the stub server's state: the stored lessons of a
 * class, a course's representative, a student's committee permissions, and a record that an
 * earlier roll call left.
 */
public final class TimetableServerState {
    private TimetableServerState() {
    }

    private static SchoolData.School school(StubServer server, String code) {
        return server.data.school(code);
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
        for (int w = 1; w <= 20; w++) weeks.add(w);
        return weeks.toString();
    }

    /** The account of the course's representative, or null. */
    public static String courseManager(StubServer server, String code, int courseId) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.User u = s.user(s.course(courseId).managerId);
            return u == null ? null : u.account;
        }
    }

    /** A student's permissions as {attend, notification, leave, schedule, test}, 1 granted, 2 not. */
    public static int[] permissions(StubServer server, String code, String account) {
        synchronized (server.data) {
            SchoolData.User u = school(server, code).userByAccount(account);
            return new int[]{u.isAttendManager, u.isNotificationManager, u.isLeaveManager, u.isScheduleManager, u.isTestManager};
        }
    }

    /** A record as an earlier roll call left it (status: AttendRecord's constants). */
    public static void addRecord(StubServer server, String code, int scheduleId, String account, int status) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.AttendRecord r = new SchoolData.AttendRecord();
            r.id = s.newId();
            r.scheduleId = scheduleId;
            r.studentId = s.userByAccount(account).id;
            r.status = status;
            r.time = "2000-01-01 08:00:00";
            s.attendance.add(r);
        }
    }

    public static final int TRUANCY = SchoolData.AttendRecord.TRUANCY;
}
