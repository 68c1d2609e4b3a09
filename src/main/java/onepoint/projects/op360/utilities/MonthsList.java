/*
 * Builds the month labels for a horizontal timeline from a project's start and finish dates. The
 * constructor parses both dates and counts the project's months before getMonthsList reads that
 * count. The screen width decides whether the list covers only the project or fills the screen.
 * Labels are upper-cased, locale-formatted month names, with the year added where it changes.
 */
package onepoint.projects.op360.utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;

public class MonthsList {
	private Integer numberOfMonths;
    private ProjectDate projectDate;

    private MainActivity mainActivity;

    public ProjectDate getProjectDate() {
        return projectDate;
    }

    public void setProjectDate(ProjectDate projectDate) {
        this.projectDate = projectDate;
    }

    /**
     * Both dates are expected in year-month-day form, as ProjectDate parses them.
     */
    public MonthsList(String minDate, String maxDate, MainActivity mainActivity) {
        projectDate = new ProjectDate(minDate, maxDate);
        // Must run here because getMonthsList reads getNumberOfMonths, which is unset until this
        // call.
        projectDate.defineNumberOfMonths();
        this.mainActivity = mainActivity;
    }

    /**
     * Method used to generate the list with months.
     * If more months fit on the screen than the project spans, the list is filled up to the screen width.
     * The list starts one month before the project start.
     *
     * @return String array with months
     */
    public String[] getMonthsList() {
        // Months that fit on screen, using integer division: a 1080 px layout with an item width
        // of 90 dp at density 2 (180 px) gives 6.
        int nmMonths = mainActivity.getLayoutDimensions().getLayoutWidthPX() / convertDPtoPX(mainActivity.getResources().getInteger(R.integer.month_list_item_width));
        if (nmMonths > projectDate.getNumberOfMonths()) {
            // Example: 6 fitting months against a 3-month project gives 5. Otherwise the project's
            // own count is used.
            numberOfMonths = nmMonths - 1;
        } else {
            numberOfMonths = projectDate.getNumberOfMonths();
        }

        DateFormat formaterInput = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formaterMonth = new SimpleDateFormat("MMM",mainActivity.getResources().getConfiguration().locale);
        DateFormat formaterYear = new SimpleDateFormat("yyyy",mainActivity.getResources().getConfiguration().locale);
        DateFormat formaterMonthYear = new SimpleDateFormat("MMM yyyy",mainActivity.getResources().getConfiguration().locale);

        Calendar beginCalendar = Calendar.getInstance();
        Calendar finishCalendar = Calendar.getInstance();

        try {
            beginCalendar.setTime(formaterInput.parse(projectDate.getStartS()));
            finishCalendar.setTime(formaterInput.parse(projectDate.getFinishS()));
        } catch (ParseException e) {
            // If parsing fails, the calendars keep the current time, so the labels start from the
            // current month.
            e.printStackTrace();
        }

        // Four slots more than numberOfMonths; the loop below fills each one, from index 0 to
        // numberOfMonths + 3.
        String[] monthsArray = new String[numberOfMonths + 4];

        // Starts the list one month before the project's start month.
        beginCalendar.add(Calendar.MONTH, -1);
        // Seeding with the first label's year means the first entry shows only the month name.
        String lastYear = formaterYear.format(beginCalendar.getTime()).toUpperCase();

        for (int i = 0; i <= numberOfMonths+3; i++) {

            String year = formaterYear.format(beginCalendar.getTime()).toUpperCase();
            // When the year changes from the previous label, this label gets the "MMM yyyy" form
            // once. Later labels in that year show only the month.
            if (Integer.parseInt(lastYear) == Integer.parseInt(year)) {
                monthsArray[i] = formaterMonth.format(beginCalendar.getTime()).toUpperCase();
            } else {
                lastYear = year;
                monthsArray[i] = formaterMonthYear.format(beginCalendar.getTime()).toUpperCase();
            }
            beginCalendar.add(Calendar.MONTH, 1);

        }
        return monthsArray;
    }

    /**
     * Converts dp to px
     * @param dp dp
     * @return px
     */
    private int convertDPtoPX(int dp) {
        float density = mainActivity.getResources().getDisplayMetrics().density;
        // Example: 90 dp at density 1.5 gives 135 px.
        float px = dp * density;
        return Math.round(px);
    }
}
