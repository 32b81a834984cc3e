package stub.server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * What the statistics tests put into the stub server's state: a lesson on a given date (the seed
 * timetable has no lessons at weekends, and the statistics look at dates relative to today) and the
 * records that a roll call of it left.
 */
public final class StatisticsServerState {
    public static final int NORMAL = SchoolData.AttendRecord.NORMAL;
    public static final int TRUANCY = SchoolData.AttendRecord.TRUANCY;
    public static final int LATE = SchoolData.AttendRecord.LATE;
    public static final int LEAVE_EARLY = SchoolData.AttendRecord.LEAVE_EARLY;
    public static final int LEAVE = SchoolData.AttendRecord.LEAVE;

    private StatisticsServerState() {
    }

    private static SchoolData.School school(StubServer server) {
        return server.data.school("10001");
    }

    /**
     * Adds a lesson held only on that date (sections start–end) and returns the schedule id of its
     * first section; section n has that id + n - start.
     */
    public static int lessonOn(StubServer server, LocalDate date, int classId, int courseId, int teacherId, int start, int end) {
        synchronized (server.data) {
            SchoolData.School s = school(server);
            int weekIndex = (int) Math.floorDiv(ChronoUnit.DAYS.between(s.termStart, date), 7L) + 1;
            SchoolData.Lesson l = new SchoolData.Lesson();
            for (SchoolData.Lesson other : s.timetable) l.id = Math.max(l.id, other.id);
            l.id++;
            l.classId = classId;
            l.courseId = courseId;
            l.teacherId = teacherId;
            l.week = date.getDayOfWeek().getValue();
            l.start = start;
            l.end = end;
            l.room = "A101";
            l.weeks = new int[]{weekIndex, weekIndex};
            s.timetable.add(l);
            return SchoolData.Occurrence.scheduleId(l.id, weekIndex, start);
        }
    }

    /** A record as a roll call of that section left it. */
    public static void record(StubServer server, int scheduleId, String account, int status) {
        synchronized (server.data) {
            SchoolData.School s = school(server);
            SchoolData.AttendRecord r = new SchoolData.AttendRecord();
            r.id = s.newId();
            r.scheduleId = scheduleId;
            r.studentId = s.userByAccount(account).id;
            r.status = status;
            r.time = "2000-01-01 08:00:00";
            s.attendance.add(r);
        }
    }
}
