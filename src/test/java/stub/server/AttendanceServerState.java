package stub.server;

import static stub.server.ServerStateSupport.school;

/**
 * What the attendance tests read from (or put into) the stub server's state: a student's stored
 * status for one lesson section, a teacher's scoring rule, and records that earlier lessons left.
 */
public final class AttendanceServerState {
    private AttendanceServerState() {
    }

    /** The stored status (AttendRecord's constants) of the account's record for scheduleId, or -1. */
    public static int status(StubServer server, String code, int scheduleId, String account) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            int studentId = s.userByAccount(account).id;
            for (SchoolData.AttendRecord r : s.attendance) {
                // This stops at the first record for the pair in insertion order, so a second
                // addRecord for the same schedule and student does not change the result.
                if (r.scheduleId == scheduleId && r.studentId == studentId) return r.status;
            }
            return -1;
        }
    }

    /** A record as an earlier roll call left it (status: the constants below); returns its id. */
    public static int addRecord(StubServer server, String code, int scheduleId, String account, int status) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.AttendRecord r = new SchoolData.AttendRecord();
            r.id = s.newId();
            r.scheduleId = scheduleId;
            r.studentId = s.userByAccount(account).id;
            r.status = status;
            // A fixed time rather than now keeps the record identical on every run.
            r.time = "2000-01-01 08:00:00";
            s.attendance.add(r);
            return r.id;
        }
    }

    /** A leave of the student's, approved earlier, for sections from–to of one day. */
    public static void addApprovedLeave(StubServer server, String code, String account, java.time.LocalDate date, int from, int to) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.Leave leave = new SchoolData.Leave();
            leave.id = s.newId();
            leave.studentId = s.userByAccount(account).id;
            // Type 1 is the personal leave, the same type LeaveServerState.submit sends.
            leave.type = 1;
            leave.status = SchoolData.Leave.PASSED;
            leave.start = time(date, from);
            leave.end = time(date, to);
            s.leaves.add(leave);
        }
    }

    /**
     * weekIndex is not set here, unlike LeaveServerState.leaveTime, so only the date, the weekday
     * and the section describe this time.
     */
    private static SchoolData.LeaveTime time(java.time.LocalDate date, int section) {
        SchoolData.LeaveTime t = new SchoolData.LeaveTime();
        t.date = date.toString();
        // ISO weekday: Monday is 1 and Sunday is 7.
        t.week = date.getDayOfWeek().getValue();
        t.dayIndex = section;
        return t;
    }

    /** A teacher's scoring rule as set earlier. */
    public static void setRule(StubServer server, String code, String teacher, float base, float late, float leaveEarly, float leave, float truancy) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            SchoolData.ScoreRule rule = new SchoolData.ScoreRule();
            rule.teacherId = s.userByAccount(teacher).id;
            rule.base = base;
            rule.late = late;
            rule.leaveEarly = leaveEarly;
            rule.leave = leave;
            rule.truancy = truancy;
            // This adds a rule and never replaces one. If the teacher already had a rule, rule()
            // still returns the older one because it stops at the first match.
            s.scoreRules.add(rule);
        }
    }

    /** The teacher's stored rule as {base, late, leaveEarly, leave, truancy}, or null. */
    public static float[] rule(StubServer server, String code, String teacher) {
        synchronized (server.data) {
            SchoolData.School s = school(server, code);
            int id = s.userByAccount(teacher).id;
            for (SchoolData.ScoreRule r : s.scoreRules) {
                // The order matches setRule's parameters.
                if (r.teacherId == id) return new float[]{r.base, r.late, r.leaveEarly, r.leave, r.truancy};
            }
            return null;
        }
    }

    public static final int NORMAL = SchoolData.AttendRecord.NORMAL;
    public static final int TRUANCY = SchoolData.AttendRecord.TRUANCY;
    public static final int LATE = SchoolData.AttendRecord.LATE;
    public static final int LEAVE_EARLY = SchoolData.AttendRecord.LEAVE_EARLY;
    public static final int LEAVE = SchoolData.AttendRecord.LEAVE;
}
