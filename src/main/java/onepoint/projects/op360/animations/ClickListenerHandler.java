package onepoint.projects.op360.animations;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;

/**
 * Handles the click events on all layouts.
 */
public class ClickListenerHandler {

    /** Main activity object */
    MainActivity mainActivity;

    /** Layouts defined in the mobile resources view */
    private LinearLayout topInformationBarLayout;
    private LinearLayout projectListLayout;
    private LinearLayout timetableLayout;
    private LinearLayout bottomStatusBarLayout;
    private LinearLayout projectDetailsLayout;
    private LinearLayout timetableListItemActiveTimeLayout;
    private LinearLayout timetableListItemInActiveTimeLayout;
    private LinearLayout timetableListItem;
    private LinearLayout horizontalMonthNameList;
    private ListView listViewProjects;
    private ListView listViewTimetable;
    private LinearLayout layoutContainer;
    private LinearLayout connectionLayout;

    /** Animation handler object */
    AnimationHandler animationHandler;

    /** Indicates if a certain layout is focused (i.e. in fullscreen mode) */
    private Click clickStatus;
    private Click clickTimetable;
    private Click clickProject;

    /** Saves the last clicked position on the project list */
    private int last_details_id;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setClickStatus(Click clickStatus) {
        this.clickStatus = clickStatus;
    }

    public void setClickTimetable(Click clickTimetable) {
        this.clickTimetable = clickTimetable;
    }

    public void setClickProject(Click clickProject) {
        this.clickProject = clickProject;
    }

    /**
     * Views are looked up once here, so the activity's layout must already be inflated; the
     * animation handler is also read once, and a later value from getAnimationHandler is not
     * picked up.
     */
    public ClickListenerHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.topInformationBarLayout    = (LinearLayout) mainActivity.findViewById(R.id.topInformationBar);
        this.projectListLayout          = (LinearLayout) mainActivity.findViewById(R.id.projectList);
        this.timetableLayout            = (LinearLayout) mainActivity.findViewById(R.id.timetable);
        this.bottomStatusBarLayout      = (LinearLayout) mainActivity.findViewById(R.id.bottomStatusBar);
        this.projectDetailsLayout       = (LinearLayout) mainActivity.findViewById(R.id.projectDetails);
        this.timetableListItemActiveTimeLayout  = (LinearLayout) mainActivity.findViewById(R.id.active_time);
        this.timetableListItemInActiveTimeLayout  = (LinearLayout) mainActivity.findViewById(R.id.inactive_time);
        this.timetableListItem          = (LinearLayout) mainActivity.findViewById(R.id.timetable_row);
        this.horizontalMonthNameList    = (LinearLayout) mainActivity.findViewById(R.id.horizontalMonthNameList);
        this.listViewProjects           = (ListView) mainActivity.findViewById(R.id.ListViewProjects);
        this.listViewTimetable          = (ListView) mainActivity.findViewById(R.id.ListViewTimetable);
        this.layoutContainer            = (LinearLayout) mainActivity.findViewById(R.id.layoutContainer);
        this.connectionLayout           = (LinearLayout) mainActivity.findViewById(R.id.connection);

        animationHandler = mainActivity.getAnimationHandler();

        // All three areas start collapsed; each flag must match the matching AnimationHandler
        // state or the next toggle runs the wrong animation.
        clickStatus     = new Click(false);
        clickTimetable  = new Click(false);
        clickProject    = new Click(false);
    }

    /**
     * Click listener on project list
     * Open the details page on single click, and change the project list layout to full-screen on double click.
     */
    public void projectsListViewOnClickListener() {
        // click listener for project projectList view
        final GestureDetector gestureDetector = new GestureDetector(mainActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Expanding pushes "project" onto the history and collapsing pops it, so every
                // double tap keeps the flag and the history in step.
                if (clickProject.isClick()) {
                    animationHandler.collapseProjectList();
                    clickProject.setClick(false);
                    mainActivity.getHistoryHandler().delLastPath();
                } else {
                    mainActivity.getHistoryHandler().setPath("project");
                    animationHandler.fullscreenProjectsList();
                    clickProject.setClick(true);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Uses the position saved by the item click listener; it starts at 0, so before
                // any item click the first row is requested if available.
                if (mainActivity.getDetailsScreen().available(last_details_id)) {
                    mainActivity.getDetailsScreen().setId(last_details_id);
                    mainActivity.getHistoryHandler().setPath("detail");
                    mainActivity.getDetailsScreen().showData();
                }
                return true;
            }
        });

        // Returning the detector's result passes on unconsumed events to the ListView, so its item
        // clicks still record positions.
        listViewProjects.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        listViewProjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the adapter position is kept; the single tap handler above reads it.
                last_details_id = position;
            }
        });
    }

    /**
     * Click listener for timetable list
     * Opens the details screen and shows the details of the respective item based on its position.
     * @param position position/id of clicked item
     */
    public void onClickTimetable(int position) {
        // The details layout is made fullscreen before the id is set and the data shown.
        mainActivity.getAnimationHandler().fullscreenProjectDetails();
        mainActivity.getDetailsScreen().setId(position);
        mainActivity.getHistoryHandler().setPath("detail");
        mainActivity.getDetailsScreen().showData();
    }

    /**
     * Click listener for timetable list.
     * Delegates the double click to <i>onLongClickTimetable</i> to collapse and expand the timetable layout.
     */
    public void timetableOnClickListener() {
        final GestureDetector gestureDetector = new GestureDetector(mainActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap uses the same toggle as a long click, so both share clickTimetable
                // and the "timetable" history entry.
                onLongClickTimetable();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are consumed with no action.
                return true;
            }
        });

        listViewTimetable.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        // The month name header shares this detector, so a double tap on it toggles the timetable
        // as well.
        horizontalMonthNameList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Long click listener on timetable list.
     *
     * Toggles the timetable layout between full-screen and collapsed mode.
     */
    public void onLongClickTimetable() {
        // The history entry is removed before collapsing and added after expanding; each expand is
        // paired with exactly one removal.
        if (clickTimetable.isClick()) {
            mainActivity.getHistoryHandler().delLastPath();
            animationHandler.collapseTimetable();
            clickTimetable.setClick(false);
        } else {
            animationHandler.fullscreenTimetable();
            mainActivity.getHistoryHandler().setPath("timetable");
            clickTimetable.setClick(true);
        }
    }

    /**
     * Listeners on bottom status bar.
     *
     * Toggles the bottom status bar between full-screen and collapsed mode on double tap
     * and consumes long clicks.
     */
    public void bottomStatusBarOnLongClickListener() {

        final GestureDetector gestureDetector = new GestureDetector(mainActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (clickStatus.isClick()) {
                    mainActivity.getHistoryHandler().delLastPath();
                    animationHandler.collapseBottomStatusBar();
                    clickStatus.setClick(false);
                } else {
                    animationHandler.fullscreenBottomStatusBar();
                    mainActivity.getHistoryHandler().setPath("status");
                    clickStatus.setClick(true);
                }
                return true;
            }
        });

        bottomStatusBarLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        // Long clicks are consumed with no action.
        bottomStatusBarLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Long click listener on full-screen bottom status bar.
     *
     * Switch between collapsed and full-screen mode based on the current position.
     */
    public void bottomStatusBarLargeOnLongClickListener() {
        // Same toggle as the bottom bar double tap; both read and write clickStatus, so mixing the
        // two gestures keeps the state consistent.
        if (clickStatus.isClick()) {
            mainActivity.getHistoryHandler().delLastPath();
            animationHandler.collapseBottomStatusBar();
            clickStatus.setClick(false);
        } else {
            animationHandler.fullscreenBottomStatusBar();
            mainActivity.getHistoryHandler().setPath("status");
            clickStatus.setClick(true);
        }
    }

    /**
     * Click listener on the horizontal project list.
     * Finds the position of the project based on its id and opens the details screen.
     * @param projectId id of project
     */
    public void onClickBottomListView(long projectId) {
        // projectId must be a key in the map; a missing key gives null, and unboxing it into int
        // throws a NullPointerException.
        int position = mainActivity.getListHandler().getIdAndPositionMap().get(projectId);
        mainActivity.getAnimationHandler().fullscreenProjectDetails();
        mainActivity.getDetailsScreen().setId(position);
        mainActivity.getHistoryHandler().setPath("detail");
        mainActivity.getDetailsScreen().showData();
    }

    /**
     * Button class to make click events unavailable for buttons.
     */
    private class TouchableButton extends AppCompatButton {
        /**
         * Button whose clicks never reach a click listener.
         */
        public TouchableButton(Context context) {
            super(context);
        }

        @Override
        public boolean performClick() {
            // super.performClick is not called, so no click listener runs; the click is reported
            // as handled.
            return true;
        }
    }

} // END OF CLASS ClickListenerHandler
