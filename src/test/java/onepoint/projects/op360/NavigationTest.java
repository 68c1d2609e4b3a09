/*
 * Robolectric tests that drive MainActivity with AppDriver taps, double taps and Back, then read
 * view heights, list rows and the history path. Area heights are checked against the activity's
 * LayoutDimensions, so a full-screen area must match the fullscreen getter and a collapsed one
 * reads 0. Activities come from signedOn() or start() in AppTestBase, and a recreate through the
 * base class's controller builds a new activity whose views must be looked up again. After
 * onBackPressed, each test calls AppDriver.settle() before reading heights.
 */
package onepoint.projects.op360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import onepoint.projects.op360.activities.MainActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9, 11, 12 and 13: full-screen areas, details, Back and Home, rotation. */
public class NavigationTest extends AppTestBase {

    @Test
    public void doubleTapsToggleEachAreaToFullScreenAndBack() {
        MainActivity activity = signedOn();
        LayoutDimensions sizes = activity.getLayoutDimensions();
        // Before any gesture the three areas must already sit at their normal LayoutDimensions
        // heights.
        assertAreasAsLayoutDimensions(activity);
        // The list's normal height is kept as the reference for every return to normal, including
        // the timetable's at the end of the second step, so the test expects list and timetable to
        // share one normal height.
        int listHeight = height(activity, R.id.projectList);

        // A double tap on any project row puts the list in full screen, and the timetable
        // collapses to 0.
        AppDriver.doubleTap(activity, row(activity, R.id.ListViewProjects, 0));
        assertEquals(sizes.getProjectListHeightPXFullscreen(), height(activity, R.id.projectList));
        assertEquals(0, height(activity, R.id.timetable));
        // In full screen the list's adapter shows exactly the list handler's full-screen project
        // list.
        assertEquals(activity.getListHandler().getProjectListFullscreen().size(),
                ((ListView) activity.findViewById(R.id.ListViewProjects)).getAdapter().getCount());
        // The same double tap again toggles the list back.
        AppDriver.doubleTap(activity, row(activity, R.id.ListViewProjects, 0));
        assertEquals(listHeight, height(activity, R.id.projectList));

        // The month-name header is the timetable's double-tap target; the top information bar
        // collapses while the timetable is in full screen.
        AppDriver.doubleTap(activity, activity.findViewById(R.id.horizontalMonthNameList));
        assertEquals(sizes.getTimetableHeightPXFullscreen(), height(activity, R.id.timetable));
        assertEquals(0, height(activity, R.id.topInformationBar));
        // Back, not a second double tap, is what leaves the timetable's full screen here.
        activity.onBackPressed();
        AppDriver.settle();
        assertEquals(listHeight, height(activity, R.id.timetable));

        // Double-tapping the status rectangle opens the bottom bar in full screen and swaps the
        // rectangle for the status grid.
        AppDriver.doubleTap(activity, activity.findViewById(R.id.status_rectangle_layout));
        assertEquals(sizes.getBottomStatusBarHeightPXFullscreen(), height(activity, R.id.bottomStatusBar));
        assertTrue(shown(activity, R.id.ListViewStatus));
        // In the grid the double tap goes to a cell, the first child of the first row, not to the
        // row itself.
        AppDriver.doubleTap(activity, ((ViewGroup) row(activity, R.id.ListViewStatus, 0)).getChildAt(0));
        assertEquals(sizes.getBottomStatusBarHeightPX(), height(activity, R.id.bottomStatusBar));
        assertTrue(shown(activity, R.id.status_rectangle_layout));
        // Once every area is back to normal, the history path holds nothing.
        assertNull(activity.getHistoryHandler().getFirst());
    }

    @Test
    public void aTapOnAProjectRowOpensItsDetails() {
        MainActivity activity = signedOn();

        // A single tap, unlike a double tap, opens the details of the tapped project, here the
        // third row.
        AppDriver.tap(activity, row(activity, R.id.ListViewProjects, 2));

        assertTrue(shown(activity, R.id.details));
        // The details take the whole screen, so the main layout container is collapsed to 0.
        assertEquals(0, height(activity, R.id.layoutContainer));
        String[] expected = {"Name", "Budget Planning 2027", "Phase", "Planning",
                "Start", "01. November 2026", "Finish", "31. January 2027", "Priority", "4"};
        // Row 2 is skipped, so index moves positions above 2 down by one to stay in step with the
        // name/value pairs; for example position 3 gives index 2, the pair "Start" and "01.
        // November 2026".
        for (int position : new int[] {0, 1, 3, 4, 5}) {
            View item = detail(activity, position);
            int index = position > 2 ? position - 1 : position;
            assertEquals(expected[2 * index], text(item, R.id.type));
            assertEquals(expected[2 * index + 1], text(item, R.id.information));
        }
        // Rows 7 to 9 show percentages with two decimals, and row 11 is only checked for its
        // label.
        assertEquals("Resources", text(detail(activity, 7), R.id.type));
        assertEquals("6.70%", text(detail(activity, 7), R.id.information));
        assertEquals("Completed", text(detail(activity, 8), R.id.type));
        assertEquals("40.00%", text(detail(activity, 8), R.id.information));
        assertEquals("Cost", text(detail(activity, 9), R.id.type));
        assertEquals("4.00%", text(detail(activity, 9), R.id.information));
        assertEquals("Description", text(detail(activity, 11), R.id.type));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAnExtraLargeScreenTheDetailsOpenAsADialog() {
        MainActivity activity = signedOn();

        AppDriver.tap(activity, row(activity, R.id.ListViewProjects, 1));

        // On an extra-large screen the details go into a dialog; ShadowDialog gives the last
        // dialog that was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView details = (ListView) dialog.findViewById(R.id.details);
        assertEquals("Mobile App", text(rowView(details, 0), R.id.information));
        // The activity's own details view stays hidden, so the details appear only once.
        assertFalse(shown(activity, R.id.details));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onAnExtraLargeScreenListTimetableAndBottomBarTakeAThirdEach() {
        MainActivity activity = signedOn();
        assertAreasAsLayoutDimensions(activity);

        // Two double taps go to full screen and back, and on this screen size the areas must then
        // return to their LayoutDimensions heights.
        AppDriver.doubleTap(activity, row(activity, R.id.ListViewProjects, 0));
        AppDriver.doubleTap(activity, row(activity, R.id.ListViewProjects, 0));
        assertAreasAsLayoutDimensions(activity);
    }

    @Test
    public void aTimetableBarAndAStatusGridCellOpenTheirOwnProject() {
        MainActivity activity = signedOn();
        // The tap goes to the bar view inside the timetable row, and that row's project, "Archive
        // Cleanup", is not the first one of the project list.
        AppDriver.tap(activity, row(activity, R.id.ListViewTimetable, 0).findViewById(R.id.active_time));
        assertEquals("Archive Cleanup", text(detail(activity, 0), R.id.information));
        activity.onBackPressed();
        AppDriver.settle();

        AppDriver.doubleTap(activity, activity.findViewById(R.id.status_rectangle_layout));
        // The fourth cell of the first status row opens a project whose status row reads "Closed".
        AppDriver.tap(activity, ((ViewGroup) row(activity, R.id.ListViewStatus, 0)).getChildAt(3));
        assertEquals("Office Network", text(detail(activity, 0), R.id.information));
        assertEquals("Closed", text(detail(activity, 1), R.id.information));
    }

    @Test
    public void backAndHomeUnwindDetailsFullScreenAndSettings() {
        MainActivity activity = signedOn();
        int listHeight = height(activity, R.id.projectList);
        AppDriver.doubleTap(activity, row(activity, R.id.ListViewProjects, 0));
        // The details are opened from the full-screen list, so Back must return to that
        // full-screen list and not to the normal layout.
        AppDriver.tap(activity, row(activity, R.id.ListViewProjects, 1));
        assertTrue(shown(activity, R.id.details));

        activity.onBackPressed();
        AppDriver.settle();
        assertFalse(shown(activity, R.id.details));
        assertEquals(activity.getLayoutDimensions().getProjectListHeightPXFullscreen(), height(activity, R.id.projectList));

        // Home goes past the full-screen list straight to the normal layout.
        menu(activity, android.R.id.home);
        assertEquals(listHeight, height(activity, R.id.projectList));

        // The settings item opens the connection screen, and Back closes it without changing the
        // layout.
        menu(activity, R.id.settings);
        assertTrue(shown(activity, R.id.buttonConnection));
        activity.onBackPressed();
        AppDriver.settle();
        assertFalse(activity.getConnectionScreen().isConnectionScreenFullScreen());
        assertEquals(listHeight, height(activity, R.id.projectList));
    }

    @Test
    public void rotationKeepsTheConnectionScreensEntriesAndFocus() {
        // start() gives an activity that has not signed on, so the connection screen is the one
        // shown in full screen.
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.editTextServerURL)).setText(url);
        EditText username = (EditText) activity.findViewById(R.id.editTextUsername);
        username.setText("anna");
        username.requestFocus();

        // recreate() stands for a rotation; the returned activity is new, so each view is looked
        // up again afterwards.
        activity = controller.recreate().get();
        AppDriver.settle();

        assertTrue(activity.getConnectionScreen().isConnectionScreenFullScreen());
        assertEquals(url, text(activity.getWindow().getDecorView(), R.id.editTextServerURL));
        username = (EditText) activity.findViewById(R.id.editTextUsername);
        assertEquals("anna", username.getText().toString());
        // The cursor has to sit after the four characters of "anna", so the selection survives the
        // rotation as well as the text.
        assertEquals(4, username.getSelectionStart());
    }

    @Test
    public void afterARotationOnTheSettingsScreenConnectStillWorks() {
        MainActivity activity = signedOn();
        menu(activity, R.id.settings);

        activity = controller.recreate().get();
        AppDriver.settle();
        // A sign-on as another user after the rotation must still close the connection screen and
        // load that user's three projects into the database.
        AppDriver.connect(activity, url, "ben", "ben-secret");

        assertFalse(activity.getConnectionScreen().isConnectionScreenFullScreen());
        assertEquals(3, activity.db.getProjectList().size());
    }

    @Test
    public void rotationReopensTheHistoryPathAndTheOpenDetails() {
        MainActivity activity = signedOn();
        AppDriver.doubleTap(activity, activity.findViewById(R.id.horizontalMonthNameList));
        // Row 3's bar is tapped while the timetable is in full screen, so the path becomes
        // timetable, then detail.
        AppDriver.tap(activity, row(activity, R.id.ListViewTimetable, 3).findViewById(R.id.active_time));

        activity = controller.recreate().get();
        AppDriver.settle();

        assertEquals("timetable", activity.getHistoryHandler().getFirst());
        assertEquals("detail", activity.getHistoryHandler().getSecond());
        assertTrue(shown(activity, R.id.details));
        assertEquals("Data Center Move", text(detail(activity, 0), R.id.information));
        // Back from the details after the rotation returns to the full-screen timetable, because
        // the path survived the recreate.
        activity.onBackPressed();
        AppDriver.settle();
        assertEquals(activity.getLayoutDimensions().getTimetableHeightPXFullscreen(), height(activity, R.id.timetable));
    }

    /**
     * Compares each area with its LayoutDimensions height and allows a difference of one pixel.
     */
    private static void assertAreasAsLayoutDimensions(MainActivity activity) {
        LayoutDimensions sizes = activity.getLayoutDimensions();
        assertEquals(sizes.getProjectListHeightPX(), height(activity, R.id.projectList), 1);
        assertEquals(sizes.getTimetableHeightPX(), height(activity, R.id.timetable), 1);
        assertEquals(sizes.getBottomStatusBarHeightPX(), height(activity, R.id.bottomStatusBar), 1);
    }

    /**
     * Reads the height measured in the last layout pass; a collapsed area gives 0.
     */
    private static int height(MainActivity activity, int id) {
        return activity.findViewById(id).getHeight();
    }

    /** A row of the details list, as the list shows it. */
    private static View detail(MainActivity activity, int position) {
        return rowView((ListView) activity.findViewById(R.id.details), position);
    }
}
