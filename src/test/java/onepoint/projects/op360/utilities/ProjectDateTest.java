/*
 * Checks ProjectDate's month count, day count, the finish it fills in when none is given, and how
 * it reads start dates.
 */
package onepoint.projects.op360.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;

import org.junit.Test;

/** The month and day counts and the derived finish that place the timetable's bars. */
public class ProjectDateTest {

    @Test
    public void monthsCountBothEndMonths() {
        // November to February counts both end months: November, December, January and February
        // make 4.
        ProjectDate date = new ProjectDate("2026-11-15", "2027-02-03");
        date.defineNumberOfMonths();
        assertEquals(4, date.getNumberOfMonths());

        // A finish before the start still counts as one month.
        date = new ProjectDate("2026-06-30", "2026-06-01");
        date.defineNumberOfMonths();
        assertEquals(1, date.getNumberOfMonths());
    }

    @Test
    public void daysCountAMonthAsThirtyAndASingleDayAsOne() {
        assertEquals(10, days("2026-03-01", "2026-03-11"));
        // January 1 to February 1 is 31 calendar days, yet the count is 30.
        assertEquals(30, days("2026-01-01", "2026-02-01"));
        assertEquals(1, days("2026-03-01", "2026-03-01"));
        // Here the count equals the calendar difference of 121 days.
        assertEquals(121, days("2026-08-01", "2026-11-30"));
    }

    @Test
    public void aMissingFinishIsTodayOrAWeekAfterAFutureStart() {
        assertEquals(LocalDate.now().toString(), new ProjectDate("2020-05-01", null).getFinishS());
        // A start in the future with no finish gives a finish seven days later: May 1 plus 7 is
        // May 8.
        assertEquals("2099-05-08", new ProjectDate("2099-05-01", null).getFinishS());
    }

    @Test
    public void aTimeAfterTheDayIsIgnoredAndSlashMeansNoDates() {
        ProjectDate date = new ProjectDate("2026-03-05T10:00:00", "2026-04-01");
        // getStartI(2) gives the day and getStartI(1) the month of "2026-03-05", whatever time
        // follows.
        assertEquals(5, date.getStartI(2));
        assertEquals(3, date.getStartI(1));

        assertNull(new ProjectDate("/", "/").getStartS());
    }

    private static int days(String start, String finish) {
        ProjectDate date = new ProjectDate(start, finish);
        date.defineNumberOfDays();
        return date.getNumberOfDays();
    }
}
