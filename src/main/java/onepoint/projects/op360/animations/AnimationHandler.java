/*
 * Switches the main screen between its normal split view and one panel filling the screen, by
 * sequencing the height animations in AnimationUtilities and swapping list adapters through the
 * activity's AdapterHandler. The constructor looks up the activity's layouts and wraps each one in
 * a LayoutHandler, then hands all of them to a single AnimationUtilities that captures the pixel
 * heights once. Each public method starts a set of ValueAnimators that run at the same time for
 * 300 ms, so the calls return before the animations finish. The collapse methods animate from the
 * fullscreen heights back to normal, so they only match a screen left by the corresponding
 * fullscreen method.
 */
package onepoint.projects.op360.animations;

import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.ListView;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;

//Animation Logic for expanding and collapsing Project List , Timetable and Bottom Status Bar
public class AnimationHandler {

    /**
     * Supplies the views at construction and, later, the AdapterHandler and the details and
     * connection screens that the transitions update.
     */
    private MainActivity mainActivity;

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
    private LinearLayout bottomStatusBarRectangleLayout;
    private LinearLayout bottomStatusBarListViewLayout;

    /**
     * Created once in the constructor, so its stored heights are those reported by the activity's
     * layout dimensions at that moment.
     */
    private AnimationUtilities animationUtilities;

    /**
     * Gives callers access to the shared instance, whose setters can replace the captured heights
     * if the layout is measured again.
     */
    public AnimationUtilities getAnimationUtilities() {
        return animationUtilities;
    }

    /**
     * Must run after the activity's content view is inflated, because findViewById returns null
     * before then and every handler would wrap a null layout.
     */
    public AnimationHandler(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;

        // Kept local because it is only reached through its handler, and only to collapse or
        // restore the top bar.
        LinearLayout topInformationBarLayout = (LinearLayout) mainActivity.findViewById(R.id.topInformationBar);
        projectListLayout = (LinearLayout) mainActivity.findViewById(R.id.projectList);
        timetableLayout = (LinearLayout) mainActivity.findViewById(R.id.timetable);
        bottomStatusBarLayout = (LinearLayout) mainActivity.findViewById(R.id.bottomStatusBar);
        projectDetailsLayout = (LinearLayout) mainActivity.findViewById(R.id.projectDetails);
        timetableListItemActiveTimeLayout = (LinearLayout) mainActivity.findViewById(R.id.active_time);
        timetableListItemInActiveTimeLayout = (LinearLayout) mainActivity.findViewById(R.id.inactive_time);
        timetableListItem = (LinearLayout) mainActivity.findViewById(R.id.timetable_row);
        horizontalMonthNameList = (LinearLayout) mainActivity.findViewById(R.id.horizontalMonthNameList);
        listViewProjects = (ListView) mainActivity.findViewById(R.id.ListViewProjects);
        listViewTimetable = (ListView) mainActivity.findViewById(R.id.ListViewTimetable);
        layoutContainer = (LinearLayout) mainActivity.findViewById(R.id.layoutContainer);
        connectionLayout = (LinearLayout) mainActivity.findViewById(R.id.connection);
        bottomStatusBarRectangleLayout = (LinearLayout) mainActivity.findViewById(R.id.status_rectangle_layout);
        bottomStatusBarListViewLayout = (LinearLayout) mainActivity.findViewById(R.id.listViewStatusLayout);

        // Each handler wraps exactly one layout, and AnimationUtilities drives the layout's height
        // through it.
        LayoutHandler layoutHandlerTopInformationBar = new LayoutHandler(mainActivity, topInformationBarLayout);
        LayoutHandler layoutHandlerProjectList = new LayoutHandler(mainActivity, projectListLayout);
        LayoutHandler layoutHandlerTimetable = new LayoutHandler(mainActivity, timetableLayout);
        LayoutHandler layoutHandlerBottom = new LayoutHandler(mainActivity, bottomStatusBarLayout);
        LayoutHandler layoutHandlerProjectDetails = new LayoutHandler(mainActivity, projectDetailsLayout);
        LayoutHandler layoutHandlerLayoutContainer = new LayoutHandler(mainActivity, layoutContainer);
        LayoutHandler layoutHandlerLayoutConnection = new LayoutHandler(mainActivity, connectionLayout);
        LayoutHandler layoutHandlerBottomStatusBarRectangle = new LayoutHandler(mainActivity, bottomStatusBarRectangleLayout);
        LayoutHandler layoutHandlerBottomStatusBarListView = new LayoutHandler(mainActivity, bottomStatusBarListViewLayout);

        // AnimationUtilities works out the fullscreen targets here, for example project list 100 +
        // 300 + 400 = 800 px from the bottom bar, timetable and list heights, without the top bar.
        animationUtilities = new AnimationUtilities(layoutHandlerTopInformationBar, layoutHandlerProjectList, layoutHandlerTimetable, layoutHandlerBottom, layoutHandlerProjectDetails,
                layoutHandlerLayoutContainer, layoutHandlerLayoutConnection, layoutHandlerBottomStatusBarRectangle, layoutHandlerBottomStatusBarListView, mainActivity);
    }

    /**
     * fullscreenProjectsList
     * call the animations for a fullscreen project list from AnimationUtilities class
     * call projectListFullscreenAdapter from AdapterHandler
     */
    public void fullscreenProjectsList() {
        // The top information bar is not collapsed, which matches the project list's fullscreen
        // target excluding the top bar's height.
        animationUtilities.collapseAndHideTimetableAnimation();
        animationUtilities.collapseAndHideBottomStatusBarAnimation();
        animationUtilities.expandFullscreenProjectsListAnimation();
        mainActivity.getAdapterHandler().projectListFullscreenAdapter();
    }

    /**
     * fullscreenTimetable
     * call the animations for a fullscreen timetable from AnimationUtilities class
     * call timetableFullscreenAdapter from AdapterHandler
     */
    public void fullscreenTimetable() {
        // Swaps the adapter before the animations start, so the rows are already in their
        // fullscreen form while the timetable grows.
        mainActivity.getAdapterHandler().timetableFullscreenAdapter();
        animationUtilities.collapseAndHideBottomStatusBarAnimation();
        animationUtilities.collapseAndHideProjectsListAnimation();
        animationUtilities.collapseAndHideTopInformationBarAnimation();
        animationUtilities.expandFullscreenTimetableAnimation();
    }

    /**
     * fullscreenBottomStatusBar
     * call the animations for a fullscreen bottom status bar from AnimationUtilities class
     * call bottomStatusBarFullscreen from AdapterHandler
     */
    public void fullscreenBottomStatusBar() {
        // Besides the height change, the rectangle layout is hidden and the list view shown, so
        // the bar's full height holds the list.
        mainActivity.getAdapterHandler().bottomStatusBarFullscreen();
        animationUtilities.collapseAndHideProjectsListAnimation();
        animationUtilities.collapseAndHideTopInformationBarAnimation();
        animationUtilities.collapseAndHideTimetableAnimation();
        animationUtilities.collapseAndHideBottomListRectagleAnimation();
        animationUtilities.expandFullscreenBottomStatusBarAnimation();
        animationUtilities.expandFullscreenBottomListViewAnimation();
    }

    /**
     * fullscreenProjectDetails
     * call the animations for fullscreen project details from AnimationUtilities class,
     * except on xlarge screens
     */
    public void fullscreenProjectDetails() {
        // Masking screenLayout keeps only the size class bits (small, normal, large or xlarge) and
        // drops the other flags packed into the same field.
        int screenSize = mainActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize)
        {
            // On xlarge screens no animation runs and the back button is left untouched.
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                //do nothing
                break;
            default:
                // The container shrinks from layoutHeight to 0 while the details grow from 0 to
                // layoutHeight, so the two swap within the same 300 ms.
                animationUtilities.collapseAndHideLayoutContainer();
                animationUtilities.expandFullscreenProjectDetailsAnimation();
                mainActivity.getDetailsScreen().backButton(true);
                break;
        }
    }


    /**
     * fullscreenConnectionScreen
     * call the animations for a fullscreen connection screen from AnimationUtilities class
     */
    public void fullscreenConnectionScreen() {
        // If layoutHeight is 0, the connection screen is given MATCH_PARENT params directly
        // instead of an animation from 0 to 0.
        animationUtilities.collapseAndHideLayoutContainer();
        animationUtilities.expandFullscreenConnectionScreenAnimation();
        mainActivity.getConnectionScreen().setConnectionScreenFullScreen(true);
    }

    /**
     * collapseConnectionScreen
     * call the animations collapsing the connection screen from AnimationUtilities class
     */
    public void collapseConnectionScreen() {
        // Also clears the details screen's back button and flag, so a return from the connection
        // screen always leaves the details state reset.
        animationUtilities.collapseAndHideConnectionScreen();
        animationUtilities.expandFullscreenLayoutContainerAnimation();
        mainActivity.getConnectionScreen().setConnectionScreenFullScreen(false);
        mainActivity.getDetailsScreen().backButton(false);
        mainActivity.getDetailsScreen().setDetailsScreen(false);
    }

    /**
     * collapseProjectDetails
     * call the animations collapsing the project details from AnimationUtilities class
     */
    public void collapseProjectDetails() {
        // The details layout is only hidden, not animated down, while the container grows back
        // from 0 to layoutHeight.
        animationUtilities.collapseAndHideProjectDetails();
        animationUtilities.expandFullscreenLayoutContainerAnimation();
        mainActivity.getDetailsScreen().backButton(false);
    }

    /**
     * collapseProjectList
     * call animations collapseProjectsListAnimation, expandTimetableAnimation, expandBottomStatusBarAnimation from AnimationUtilities class
     * call projectListAdapter from AdapterHandler class
     */
    public void collapseProjectList() {
        // Undoes fullscreenProjectsList: the list shrinks from its fullscreen height to its normal
        // height, and the timetable and bottom bar grow from 0.
        animationUtilities.collapseProjectsListAnimation();
        animationUtilities.expandTimetableAnimation();
        animationUtilities.expandBottomStatusBarAnimation();
        mainActivity.getAdapterHandler().projectListAdapter();
    }

    /**
     * collapseTimetable
     * call animations collapseTimetableAnimation, expandBottomStatusBarAnimation,
     * expandProjectsListAnimation, expandTopInformationBarAnimation from AnimationUtilities class
     * call timetableAdapter from AdapterHandler class
     */
    public void collapseTimetable() {
        // Undoes fullscreenTimetable: the three panels it collapsed, including the top bar, grow
        // from 0 back to their stored heights.
        animationUtilities.collapseTimetableAnimation();
        animationUtilities.expandBottomStatusBarAnimation();
        animationUtilities.expandProjectsListAnimation();
        animationUtilities.expandTopInformationBarAnimation();
        mainActivity.getAdapterHandler().timetableAdapter();
    }

    /**
     * collapseBottomStatusBar
     * call animations expandProjectsListAnimation, expandTopInformationBarAnimation,
     * expandTimetableAnimation, collapseBottomStatusBarAnimation from AnimationUtilities class
     * call bottomStatusBar from AdapterHandler class
     */
    public void collapseBottomStatusBar() {
        // The three expansions start at 0, so this assumes those panels were collapsed by
        // fullscreenBottomStatusBar.
        animationUtilities.expandProjectsListAnimation();
        animationUtilities.expandTopInformationBarAnimation();
        animationUtilities.expandTimetableAnimation();
        animationUtilities.collapseBottomStatusBarAnimation();
        mainActivity.getAdapterHandler().bottomStatusBar();
    }
}
