/*
 * Main-screen tests that sign on against the sample data and read the views. They check the
 * project rows, the top-bar totals, the timetable bars' widths and colors, the status bar and the
 * status grid. rowView asks the adapter for a row's view, so rows scrolled off screen are checked
 * too. row() gives a row as laid out on screen, which is what a tap needs.
 */
package onepoint.projects.op360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import org.junit.Test;

/** Jobs 3 to 6 and 10: what the main screen shows after Connect as anna. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void theProjectListShowsOneRowPerProjectSortedByNumberAndName() {
        MainActivity activity = signedOn();
        ListView list = (ListView) activity.findViewById(R.id.ListViewProjects);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(rowView(list, i), R.id.textName));
        }
        // Numbers are compared by their digit value, so P-3 comes before P-20, P-100 and P-1000,
        // and the project without a number comes first.
        assertEquals(Arrays.asList("Archive Cleanup", "P-3 Mobile App", "P-20 Budget Planning 2027",
                "P-100 Data Center Move", "P-200 CRM Rollout", "P-300 Website Relaunch", "P-1000 Office Network"), names);

        // Index 3 is P-100 Data Center Move.
        View row = rowView(list, 3);
        assertEquals("Move servers to the new site", text(row, R.id.textDescription));
        assertEquals(R.drawable.status_circle_red,
                shadowOf(row.findViewById(R.id.statusCircle).getBackground()).getCreatedFromResId());
        // Effort and cost are shown rounded, with a thousands separator.
        assertEquals("3,400", text(row, R.id.expectedEfford));
        // An increase shows an up arrow and red text, and a decrease such as row 4's -10% shows a
        // down arrow, keeps its minus sign and turns green.
        assertEquals("↑13%", text(row, R.id.effortVariancesPercent));
        assertEquals(activity.getResources().getColor(R.color.RED), textColor(row, R.id.effortVariancesPercent));
        assertEquals("270,001", text(row, R.id.cost));
        assertEquals("↑8%", text(row, R.id.costVariancesPercent));
        ProgressBar progress = (ProgressBar) row.findViewById(R.id.progressBarProjectListItem);
        assertEquals(88, progress.getProgress());
        // The progress bar takes its tint from the project's status color.
        assertEquals(Color.parseColor("#8E24AA"), progress.getProgressTintList().getDefaultColor());
        assertEquals("88%", text(row, R.id.progressText));

        row = rowView(list, 4);
        assertEquals("↓-10%", text(row, R.id.effortVariancesPercent));
        assertEquals(activity.getResources().getColor(R.color.GREEN), textColor(row, R.id.effortVariancesPercent));
        // The project at index 2 has no description, so that text view is hidden rather than left
        // blank.
        assertEquals(View.GONE, rowView(list, 2).findViewById(R.id.textDescription).getVisibility());
    }

    @Test
    public void emptyRowsPadAShortList() {
        MainActivity activity = start();
        AppDriver.connect(activity, url, "ben", "ben-secret");
        AppDriver.doubleTap(activity, row(activity, R.id.ListViewProjects, 0));
        ListView list = (ListView) activity.findViewById(R.id.ListViewProjects);

        // ben has three projects, so every row from index 3 onwards is padding.
        assertTrue(list.getAdapter().getCount() > 3);
        View empty = rowView(list, 3);
        assertEquals("", text(empty, R.id.textName));
        // Padding rows have no status circle and no progress bar.
        assertNull(empty.findViewById(R.id.statusCircle).getBackground());
        assertEquals(View.GONE, empty.findViewById(R.id.progressBarProjectListItem).getVisibility());
    }

    @Test
    public void theTopBarShowsTheRoundedTotalsOfAllPlans() {
        MainActivity activity = signedOn();

        // These are the rounded sums of effort and cost over all of anna's plans.
        assertEquals("6,750", text(activity.getWindow().getDecorView(), R.id.allEfford));
        assertEquals("591,902", text(activity.getWindow().getDecorView(), R.id.allCosts));
    }

    @Test
    public void theTimetablePlacesAndLabelsEachProjectsBar() {
        MainActivity activity = signedOn();
        ViewGroup months = (ViewGroup) activity.findViewById(R.id.horizontalMonthNameList);
        // The first month shows no year, while child 8, January 2027, does.
        assertEquals("MAY", ((TextView) ((ViewGroup) months.getChildAt(0)).getChildAt(0)).getText());
        assertEquals("JAN 2027", ((TextView) ((ViewGroup) months.getChildAt(8)).getChildAt(0)).getText());

        ListView timetable = (ListView) activity.findViewById(R.id.ListViewTimetable);
        List<Project> projects = activity.getListHandler().getProjectList();
        for (int i = 0; i < 7; i++) {
            Project project = projects.get(i);
            View row = rowView(timetable, i);
            String label = text(row, R.id.innerTxtView) + text(row, R.id.txtView);
            // The label is split across two text views: joined, they give the number, a space and
            // the name, or only the name when there is no number.
            assertEquals((project.getNumber() == null ? "" : project.getNumber() + " ") + project.getName(), label);
            // the header starts one month before the earliest start, 2026-06-01: 60 dp a month, 2 dp a day
            LocalDate start = LocalDate.parse(project.getStart());
            // Worked example: a start of 2026-08-01 gives 0*12 + 8 - 6 + 1 = 3 months, so the grey
            // gap is 3*60 + 1*2 = 182 dp.
            int months2026 = (start.getYear() - 2026) * 12 + start.getMonthValue() - 6 + 1;
            assertEquals(label, months2026 * 60 + start.getDayOfMonth() * 2, row.findViewById(R.id.inactive_time).getLayoutParams().width);
            // The bar's color is the status color looked up by the project's status id, which is
            // parsed from text to long.
            String statusColor = activity.getListHandler().getProjectStatusIdMap()
                    .get(Long.parseLong(project.getProjectStatus())).getRgbColor();
            assertEquals(label, Color.parseColor(statusColor),
                    ((ShapeDrawable) row.findViewById(R.id.active_time).getBackground()).getPaint().getColor());
        }
        // Archive Cleanup runs from 2026-08-01 to 2026-11-30
        assertEquals(121 * 2, rowView(timetable, 0).findViewById(R.id.active_time).getLayoutParams().width);
    }

    @Test
    public void theStatusBarShowsEachStatusWithItsProjectCount() {
        MainActivity activity = signedOn();
        ViewGroup arrows = (ViewGroup) activity.findViewById(R.id.status_arrow_layout);
        ViewGroup rectangles = (ViewGroup) activity.findViewById(R.id.status_rectangle_layout);

        String[] names = {"Planning", "Execution", "Closing", "Closed"};
        // The counts over anna's seven projects add up to 7.
        String[] counts = {"2", "3", "1", "1"};
        String[] colors = {"#1E88E5", "#8E24AA", "#FB8C00", "#546E7A"};
        assertEquals(4, arrows.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(arrows.getChildAt(i), R.id.statusName));
            // Each arrow's background is a plain color drawable in its status's color.
            assertEquals(Color.parseColor(colors[i]), ((ColorDrawable) arrows.getChildAt(i).getBackground()).getColor());
            assertEquals(counts[i], text(rectangles.getChildAt(i), R.id.countText));
        }
        // The count rectangles must actually be visible, not only present in the hierarchy.
        assertTrue(shown(activity, R.id.status_rectangle_layout));
    }

    @Test
    public void theStatusGridListsEachStatussProjectsTintedByTrafficLight() {
        MainActivity activity = signedOn();
        // After the double tap, the grid must be visible.
        AppDriver.doubleTap(activity, activity.findViewById(R.id.status_rectangle_layout));
        assertTrue(shown(activity, R.id.ListViewStatus));
        ListView grid = (ListView) activity.findViewById(R.id.ListViewStatus);

        // Each grid row holds one project per status column, in the order of the status bar, so
        // row 0 holds each status's first project.
        ViewGroup first = (ViewGroup) rowView(grid, 0);
        assertEquals(4, first.getChildCount());
        String[] names = {"Website Relaunch", "Data Center Move", "Archive Cleanup", "Office Network"};
        // The tint comes from the traffic-light color resources, not from the status color.
        int[] lights = {R.color.trafficLightGreenColor, R.color.trafficLightRedColor,
                R.color.trafficLightGreenColor, R.color.trafficLightRedColor};
        for (int column = 0; column < 4; column++) {
            View cell = first.getChildAt(column);
            assertEquals(names[column], text(cell, R.id.projectName));
            ProgressBar progress = (ProgressBar) cell.findViewById(R.id.progressBarRectangle);
            assertEquals(names[column], activity.getResources().getColor(lights[column]),
                    progress.getProgressTintList().getDefaultColor());
        }
        ViewGroup second = (ViewGroup) rowView(grid, 1);
        assertEquals("Budget Planning 2027", text(second.getChildAt(0), R.id.projectName));
        assertEquals("CRM Rollout", text(second.getChildAt(1), R.id.projectName));
        // Closing has only one project, so in row 1 the name in column 2 is hidden.
        assertEquals(View.GONE, second.getChildAt(2).findViewById(R.id.projectName).getVisibility());
        // Execution's third project lands in row 2, column 1.
        assertEquals("Mobile App", text(((ViewGroup) rowView(grid, 2)).getChildAt(1), R.id.projectName));
    }

    private static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }
}
