package onepoint.projects.op360.animations;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;

//Animation Utilities methods for expanding and collapsing Project List , Timetable and Bottom Status Bar
public class AnimationUtilities {

    private LayoutHandler topInformationBar;
    private LayoutHandler projectsList;
    private LayoutHandler timetable;
    private LayoutHandler bottomStatusBar;
    private LayoutHandler projectDetails;
    private MainActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private LayoutHandler connectionScreen;
    private LayoutHandler layoutContainer;
    private LayoutHandler bottomRectangleLayout;
    private LayoutHandler bottomListView;

    /**
     * These are the normal section heights in pixels, read from the activity's layout dimensions
     * when this object is built.
     */
    private int topInformationBarPX;
    private int bottomStatusBarPX;
    private int projectsListPX;
    private int timetablePX;
    private int layoutHeight;
    /**
     * These are the fullscreen targets, derived from the normal heights. The pixel setters do not
     * recompute them, so after changing a normal height the matching fullscreen setter must be
     * called too.
     */
    private int projectListFullscreen;
    private int timetableFullscreen;
    private int bottomStatusBarFullscreen;
    private int bottomStatusBarListViewFullscreenPX;

    public int getTopInformationBarPX() {
        return topInformationBarPX;
    }

    public int getProjectsListPX() {
        return projectsListPX;
    }

    public int getTimetablePX() {
        return timetablePX;
    }

    public int getBottomStatusBarPX() {
        return bottomStatusBarPX;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setTopInformationBarPX(int topInformationBarPX) {
        this.topInformationBarPX = topInformationBarPX;
    }

    public void setProjectsListPX(int projectsListPX) {
        this.projectsListPX = projectsListPX;
    }

    public void setTimetablePX(int timetablePX) {
        this.timetablePX = timetablePX;
    }

    public void setBottomStatusBarPX(int bottomStatusBarPX) {
        this.bottomStatusBarPX = bottomStatusBarPX;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public void setProjectListFullscreen(int projectListFullscreen) {
        this.projectListFullscreen = projectListFullscreen;
    }

    public void setTimetableFullscreen(int timetableFullscreen) {
        this.timetableFullscreen = timetableFullscreen;
    }

    /**
     * Unlike the other fullscreen setters, this one also recomputes the list view target.
     */
    public void setBottomStatusBarFullscreen(int bottomStatusBarFullscreen) {
        this.bottomStatusBarFullscreen = bottomStatusBarFullscreen;

        bottomStatusBarListViewFullscreenPX = bottomStatusBarFullscreen -
                mainActivity.getLayoutDimensions().convertDPtoPX(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_arrow_dp));
    }

    //Read the layout heights in pixels and compute the fullscreen heights from them
    public AnimationUtilities(LayoutHandler topInformationBar,LayoutHandler projectsList,
                              LayoutHandler timetable, LayoutHandler bottomStatusBar, LayoutHandler projectDetails,
                              LayoutHandler layoutContainer, LayoutHandler connectionScreen, LayoutHandler bottomRectangleLayout,
                              LayoutHandler bottomListView, MainActivity mainActivity) {
        this.topInformationBar = topInformationBar;
        this.projectsList = projectsList;
        this.timetable = timetable;
        this.bottomStatusBar = bottomStatusBar;
        this.projectDetails = projectDetails;
        this.mainActivity = mainActivity;
        this.sharedPreferences = mainActivity.getSharedpreferences();
        this.connectionScreen = connectionScreen;
        this.layoutContainer = layoutContainer;
        this.bottomRectangleLayout = bottomRectangleLayout;
        this.bottomListView = bottomListView;

        topInformationBarPX = mainActivity.getLayoutDimensions().getTopInformationBarHeightPX();
        bottomStatusBarPX = mainActivity.getLayoutDimensions().getBottomStatusBarHeightPX();
        projectsListPX = mainActivity.getLayoutDimensions().getProjectListHeightPX();
        timetablePX = mainActivity.getLayoutDimensions().getTimetableHeightPX();
        layoutHeight = mainActivity.getLayoutDimensions().getLayoutHeightPX();
        // For example, top 100, list 400, timetable 300 and bottom 200 give projectListFullscreen
        // 900, which leaves room for the top bar. They give 1000 for timetableFullscreen and for
        // bottomStatusBarFullscreen.
        projectListFullscreen = bottomStatusBarPX + timetablePX + projectsListPX;
        timetableFullscreen = bottomStatusBarPX + timetablePX + projectsListPX + topInformationBarPX;
        bottomStatusBarFullscreen = bottomStatusBarPX + timetablePX + projectsListPX + topInformationBarPX;

        // The list view target is the fullscreen bar height minus the integer resource
        // bottom_status_bar_arrow_dp in pixels. With a bar of 1000, a resource value of 50 and
        // density 1, this gives 950.
        bottomStatusBarListViewFullscreenPX = bottomStatusBarFullscreen -
                mainActivity.getLayoutDimensions().convertDPtoPX(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_arrow_dp));
    }

    /**
     * collapseAndHideBottomListViewAnimation
     * define animation object for bottomStatusBarListView
     * set visibility
     */
    public void collapseAndHideBottomListViewAnimation() {
        // Visibility is switched off right after the animation starts, not when it ends.
        bottomListView.getAnimationMaker().animatePX(bottomStatusBarListViewFullscreenPX, 0);
        bottomListView.setVisibility(false);
    }

    /**
     * collapseAndHideBottomListRectagleAnimation
     * hide the bottom status bar rectangle layout
     */
    public void collapseAndHideBottomListRectagleAnimation() {
        bottomRectangleLayout.setVisibility(false);
    }

    /**
     * expandFullscreenBottomListViewAnimation
     * show the bottom status bar list view
     */
    public void expandFullscreenBottomListViewAnimation() {
        bottomListView.setVisibility(true);
    }

    /**
     * collapseAndHideTopInformationBarAnimation
     * define animation object for topInformationBar and collapse
     */
    public void collapseAndHideTopInformationBarAnimation() {
        // The collapse methods that animate to 0 only change the height; the view's visibility
        // stays as it is.
        topInformationBar.getAnimationMaker().animatePX(topInformationBarPX, 0);
    }

    /**
     * collapseAndHideTimetableAnimation()
     * define animation object for collapseAndHideTimetable and collapse
     */
    public void collapseAndHideTimetableAnimation() {
        timetable.getAnimationMaker().animatePX(timetablePX, 0);
    }

    /**
     * collapseAndHideProjectsListAnimation()
     * define animation object for collapseAndHideProjectsList and collapse
     */
    public void collapseAndHideProjectsListAnimation() {
        projectsList.getAnimationMaker().animatePX(projectsListPX, 0);
    }

    /**
     * collapseAndHideBottomStatusBarAnimation()
     * define animation object for collapseAndHideBottomStatusBar and collapse
     */
    public void collapseAndHideBottomStatusBarAnimation() {
        bottomStatusBar.getAnimationMaker().animatePX(bottomStatusBarPX, 0);
    }

    /**
     * collapseAndHideProjectDetails()
     * set visibility for collapseAndHideProjectDetails
     */
    public void collapseAndHideProjectDetails() {
        projectDetails.setVisibility(false);
    }

    /**
     * collapseAndHideConnectionScreen
     * define animation object for collapseAndHideConnectionScreen and collapse from the layout height
     */
    public void collapseAndHideConnectionScreen() {
        // This starts from layoutHeight whatever the current height is.
        connectionScreen.getAnimationMaker().animatePX(layoutHeight, 0);
    }

    /**
     * collapseAndHideLayoutContainer
     * define animation object for collapseAndHideLayoutContainer and collapse from the layout height
     */
    public void collapseAndHideLayoutContainer() {
        layoutContainer.getAnimationMaker().animatePX(layoutHeight, 0);
    }

    /**
     * expandFullscreenProjectsListAnimation
     * define animation object for expandFullscreenProjectsListAnimation and expand to fullscreen
     */
    public void expandFullscreenProjectsListAnimation() {
        projectsList.getAnimationMaker().animatePX(projectsListPX, projectListFullscreen);
    }

    /**
     * expandFullscreenTimetableAnimation
     * define animation object for expandFullscreenTimetableAnimation and expand to fullscreen
     */
    public void expandFullscreenTimetableAnimation() {
        timetable.getAnimationMaker().animatePX(timetablePX, timetableFullscreen);
    }

    /**
     * expandFullscreenBottomStatusBarAnimation
     * define animation object for expandFullscreenBottomStatusBarAnimation and expand to fullscreen
     */
    public void expandFullscreenBottomStatusBarAnimation() {
        bottomStatusBar.getAnimationMaker().animatePX(bottomStatusBarPX, bottomStatusBarFullscreen);
    }

    /**
     * expandFullscreenProjectDetailsAnimation
     * define animation object for expandFullscreenProjectDetailsAnimation and expand to fullscreen
     */
    public void expandFullscreenProjectDetailsAnimation() {
        // The view is made visible first so that its growth from 0 can be seen.
        projectDetails.setVisibility(true);
        projectDetails.getAnimationMaker().animatePX(0, layoutHeight);
    }

    /**
     * expandFullscreenConnectionScreenAnimation
     * define animation object for expandFullscreenConnectionScreenAnimation and expand to fullscreen
     */
    public void expandFullscreenConnectionScreenAnimation() {
        connectionScreen.setVisibility(true);

        // A layoutHeight of 0 would animate from 0 to 0 and leave the screen with no height, so it
        // is sized to MATCH_PARENT instead.
        if (layoutHeight == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            connectionScreen.getLinearLayout().setLayoutParams(layoutParams);
        } else connectionScreen.getAnimationMaker().animatePX(0, layoutHeight);
    }

    /**
     * expandFullscreenLayoutContainerAnimation
     * define animation object for expandFullscreenLayoutContainerAnimation and expand to fullscreen
     */
    public void expandFullscreenLayoutContainerAnimation() {
        layoutContainer.getAnimationMaker().animatePX(0, layoutHeight);
    }

    /**
     * expandTopInformationBarAnimation
     * define animation object for expandTopInformationBarAnimation and expand from hidden to normal height
     */
    public void expandTopInformationBarAnimation() {
        topInformationBar.getAnimationMaker().animatePX(0, topInformationBarPX);
    }

    /**
     * expandProjectsListAnimation
     * define animation object for expandProjectsListAnimation and expand from hidden to normal height
     */
    public void expandProjectsListAnimation() {
        projectsList.getAnimationMaker().animatePX(0, projectsListPX);
    }

    /**
     * expandTimetableAnimation
     * define animation object for expandTimetableAnimation and expand from hidden to normal height
     */
    public void expandTimetableAnimation() {
        timetable.getAnimationMaker().animatePX(0, timetablePX);
    }

    /**
     * expandBottomStatusBarAnimation
     * define animation object for expandBottomStatusBarAnimation and expand from hidden to normal height
     */
    public void expandBottomStatusBarAnimation() {
        bottomStatusBar.getAnimationMaker().animatePX(0, bottomStatusBarPX);
    }

    /**
     * collapseProjectsListAnimation
     * define animation object for collapseProjectsListAnimation and collapse from fullscreen
     */
    public void collapseProjectsListAnimation() {
        // The collapse-from-fullscreen methods start from the stored fullscreen value, not the
        // current height, so calling them from another state makes the size jump.
        projectsList.getAnimationMaker().animatePX(projectListFullscreen, projectsListPX);
    }

    /**
     * collapseTimetableAnimation
     * define animation object for collapseTimetableAnimation and collapse from fullscreen
     */
    public void collapseTimetableAnimation() {
        timetable.getAnimationMaker().animatePX(timetableFullscreen, timetablePX);
    }

    /**
     * collapseBottomStatusBarAnimation
     * define animation object for collapseBottomStatusBarAnimation and collapse from fullscreen
     */
    public void collapseBottomStatusBarAnimation() {
        bottomStatusBar.getAnimationMaker().animatePX(bottomStatusBarFullscreen, bottomStatusBarPX);
    }
}
