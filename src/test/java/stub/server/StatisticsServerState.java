package stub.server;

import static stub.server.ServerStateSupport.school;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * What the statistics tests put into the stub server's state: a lesson on a given date (the seed
 * timetable has no lessons at weekends, and the statistics look at dates relative to today). The
 * records that a roll call of it left: AttendanceServerState.addRecord.
 */
public final class StatisticsServerState {
    private StatisticsServerState() {
    }

    /**
     * Adds a lesson held only on that date (sections start–end) and returns the schedule id of its
     * first section; section n has that id + n - start.
     */
    public static int lessonOn(StubServer server, LocalDate date, int classId, int courseId, int teacherId, int start, int end) {
        synchronized (server.data) {
            // This always uses school "10001". Unlike the other helpers, it takes no school code.
            SchoolData.School s = school(server, "10001");
            // The teaching week is counted from termStart: days 0–6 are week 1, so a date 15 days
            // after it falls in week 3. floorDiv puts dates before termStart at week 0 or below
            // instead of rounding toward zero.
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
            // Weeks {w, w} mean the lesson runs in that single week only.
            l.weeks = new int[]{weekIndex, weekIndex};
            s.timetable.add(l);
            return SchoolData.Occurrence.scheduleId(l.id, weekIndex, start);
        }
    }
}
