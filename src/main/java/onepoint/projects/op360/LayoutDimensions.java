/*
 * Computes and stores the pixel sizes of the main screen's sections: a top information bar, a
 * project list, a timetable and a bottom status bar. The list, timetable and bottom bar also get
 * fullscreen heights. The constructor only loads dp defaults and, when a previous measurement was
 * saved in shared preferences, restores it and recomputes. mesureAndCalculateLayouts must run once
 * the container has been laid out, because it reads the container's real size, saves every value
 * back to preferences and hands the results to the activity's animation utilities. checkIfOk
 * re-runs that measurement when the container's height no longer matches the stored one.
 */
package onepoint.projects.op360;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.animations.AnimationHandler;

public class LayoutDimensions {
    private int layoutWidthPX;
    private int layoutHeightPX;
    private int topInformationBarHeightPX, topInformationBarHeight_1PX;
    private int projectListHeightPX, projectListHeightPXFullscreen, projectListHeight_1PX;
    private int projectListWidthPX;
    private int timetableHeightPX, timetableHeightPXFullscreen, timetableHeight_1PX;
    private int timetableWidthPX;
    private int bottomStatusBarHeightPXFullscreen, bottomStatusBarHeightPX, bottomStatusBarHeight_1PX;
    /**
     * Orientation value saved with the last measurement; it defaults to 1 when none was saved.
     */
    private int mesuredOrientation;
    /**
     * Orientation reported by the activity when this object was built; it is compared with
     * mesuredOrientation to decide whether saved width and height must be swapped.
     */
    private int orientation;
    private MainActivity mainActivity;
    private LinearLayout linearLayout;

    public int getLayoutWidthPX() {
        return layoutWidthPX;
    }

    public int getProjectListHeightPXFullscreen() {
        return projectListHeightPXFullscreen;
    }

    public int getTimetableHeightPXFullscreen() {
        return timetableHeightPXFullscreen;
    }

    public int getBottomStatusBarHeightPXFullscreen() {
        return bottomStatusBarHeightPXFullscreen;
    }

    public int getLayoutHeightPX() {
        return layoutHeightPX;
    }
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    public int getTopInformationBarHeightPX() {
        return topInformationBarHeightPX;
    }

    public int getBottomStatusBarHeightPX() {
        return bottomStatusBarHeightPX;
    }

    public int getProjectListHeightPX() {
        return projectListHeightPX;
    }

    public int getTimetableHeightPX() {
        return timetableHeightPX;
    }


    public LayoutDimensions(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // The container whose size drives every calculation; its width and height are zero until
        // Android has laid it out.
        linearLayout = (LinearLayout) mainActivity.findViewById(R.id.parentLayoutContainer);
        orientation = mainActivity.getOrientation();
        // Bar heights start from dp values in integer resources, converted with the screen
        // density, so they exist even when nothing has been measured yet.
        topInformationBarHeightPX = convertDPtoPX(mainActivity.getResources().getInteger(R.integer.top_information_bar_dp));
        bottomStatusBarHeightPX = convertDPtoPX(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_dp));
        // Saved sizes are restored and recomputed here, once a measurement has been saved. The
        // container cannot be measured yet, so nothing is read from it.
        if (mainActivity.getSharedpreferences().getBoolean("Mesured", false)) {
            getSavedMesurments();
            orientationPref();

        }
    }

    /**
     * Restores the values written by mesureAndCalculateLayouts; any key missing from preferences
     * reads as 0, and the saved orientation reads as 1. The bottom bar height is replaced by the
     * saved one, which on extra-large screens is the computed third rather than the dp resource.
     */
    private void getSavedMesurments() {
        projectListHeightPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.project_list_height_px), 0);
        timetableHeightPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.timetable_height_px), 0);
        projectListWidthPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.project_list_width_px), 0);
        timetableWidthPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.timetable_width_px), 0);
        layoutWidthPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.width_px), 0);
        layoutHeightPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.height_px), 0);
        bottomStatusBarHeightPX = mainActivity.getSharedpreferences().getInt(mainActivity.getResources().getString(R.string.bottom_bar), 0);
        mesuredOrientation = mainActivity.getSharedpreferences().getInt("Orientation", 1);
    }

    /**
     * Must run after layout, because the container's size is read directly. It then recomputes,
     * replaces the animation handler, saves the sizes and pushes them to the animation utilities,
     * in that order because setAnimationUtilities reaches the handler created here.
     */
    public void mesureAndCalculateLayouts() {
        layoutHeightPX = linearLayout.getHeight();

        layoutWidthPX = linearLayout.getWidth();
        Rect rectangle = new Rect();
        Window window = mainActivity.getWindow();
        // The top of the visible display frame is where window content starts below the system
        // status bar, so it serves as the status bar height; the title bar height derived from it
        // is only logged.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;


        Log.d("*** Dimensions :: ", "StatusBar Height= " + statusBarHeight + " , TitleBar Height = " + titleBarHeight);


        // A height below the width leaves both values as measured. Otherwise the width loses 52 dp
        // plus the status bar height; at density 2 with a 1080 px width and a 48 px status bar,
        // 1080 - 104 - 48 gives 928.
        if (layoutHeightPX < layoutWidthPX) {

            layoutHeightPX = layoutHeightPX;

        } else {
            layoutWidthPX = layoutWidthPX - convertDPtoPX(52) - statusBarHeight;

        }
        calculate();
        // A fresh AnimationHandler is made before setAnimationUtilities runs, so the sizes go to
        // this new handler's utilities.
        mainActivity.setAnimationHandler(new AnimationHandler(mainActivity));
        // Each value gets its own editor and an asynchronous apply(); the keys come from string
        // resources and match those read back by getSavedMesurments.
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.project_list_height_px), projectListHeightPX).apply();
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.timetable_height_px), timetableHeightPX).apply();
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.project_list_width_px), projectListWidthPX).apply();
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.timetable_width_px), timetableWidthPX).apply();
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.width_px), layoutWidthPX).apply();
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.height_px), layoutHeightPX).apply();
        mainActivity.getSharedpreferences().edit().putInt(mainActivity.getResources().getString(R.string.bottom_bar), bottomStatusBarHeightPX).apply();
        // The stored orientation lets orientationPref decide later whether to swap width and
        // height; the Mesured flag makes the constructor restore these values instead of waiting
        // for a new measurement.
        mainActivity.getSharedpreferences().edit().putInt("Orientation", mainActivity.getOrientation()).apply();
        mainActivity.getSharedpreferences().edit().putBoolean("Mesured", true).apply();
        setAnimationUtilities();
    }

    /**
     * Copies the computed heights into the animation utilities; it must follow calculate(),
     * otherwise the utilities receive previous or zero values. Widths are not passed on.
     */
    private void setAnimationUtilities() {
        mainActivity.getAnimationHandler().getAnimationUtilities().setTopInformationBarPX(topInformationBarHeightPX);
        mainActivity.getAnimationHandler().getAnimationUtilities().setTimetablePX(timetableHeightPX);
        mainActivity.getAnimationHandler().getAnimationUtilities().setTimetableFullscreen(timetableHeightPXFullscreen);
        mainActivity.getAnimationHandler().getAnimationUtilities().setBottomStatusBarFullscreen(bottomStatusBarHeightPXFullscreen);
        mainActivity.getAnimationHandler().getAnimationUtilities().setBottomStatusBarPX(bottomStatusBarHeightPX);
        mainActivity.getAnimationHandler().getAnimationUtilities().setProjectListFullscreen(projectListHeightPXFullscreen);
        mainActivity.getAnimationHandler().getAnimationUtilities().setProjectsListPX(projectListHeightPX);
        mainActivity.getAnimationHandler().getAnimationUtilities().setLayoutHeight(layoutHeightPX);


    }

    /**
     * Divisions are on ints, so results truncate. The width left over
     * subtracts the bottom bar's pixel height.
     */
    private void calculate() {
        // Height left for the list and timetable after both bars. For example, a layout of 1000
        // with a top bar of 100 and a bottom bar of 100 leaves 800, so each half is 400 on smaller
        // screens.
        int restHeightPX = layoutHeightPX - topInformationBarHeightPX - bottomStatusBarHeightPX;
        // restWidthPX uses the bottom bar height held before this call, even on extra-large
        // screens where that height is reassigned below.
        int restWidthPX = layoutWidthPX - bottomStatusBarHeightPX;

        // extra-large screens split the remaining height into thirds, others into halves
        if ((mainActivity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // The bottom bar is not subtracted here because it takes one third itself. From 1501
            // left after the top bar, the list and the bar get 500 each and the timetable gets the
            // remaining 501, so rounding loss lands on the timetable.
            restHeightPX = layoutHeightPX - topInformationBarHeightPX;
            projectListHeightPX = restHeightPX / 3;
            bottomStatusBarHeightPX = projectListHeightPX;
            projectListWidthPX = restWidthPX / 3;
            timetableWidthPX = projectListWidthPX;
            timetableHeightPX = restHeightPX - projectListHeightPX - bottomStatusBarHeightPX;

        } else {
            projectListHeightPX = restHeightPX / 2;
            timetableHeightPX = projectListHeightPX;
            projectListWidthPX = restWidthPX / 2;
            timetableWidthPX = projectListWidthPX;
            // Bar heights are reset from the dp resources, replacing any saved or extra-large
            // value restored earlier.
            topInformationBarHeightPX = convertDPtoPX(mainActivity.getResources().getInteger(R.integer.top_information_bar_dp));
            bottomStatusBarHeightPX = convertDPtoPX(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_dp));
        }

        // The fullscreen list height covers everything below the top bar, while the timetable and
        // bottom bar fullscreen heights cover all four sections. With the 400/400/100/100 example
        // above, these are 900 and 1000.
        projectListHeightPXFullscreen = timetableHeightPX + bottomStatusBarHeightPX + projectListHeightPX;
        timetableHeightPXFullscreen = projectListHeightPX + bottomStatusBarHeightPX + topInformationBarHeightPX + timetableHeightPX;
        bottomStatusBarHeightPXFullscreen = timetableHeightPXFullscreen;

    }

    /**
     * Saved sizes were measured in mesuredOrientation; when the current orientation differs, width
     * and height are swapped before recomputing so the split matches the rotated screen.
     */
    private void orientationPref() {
        if (orientation != mesuredOrientation) {
            int tmp = layoutWidthPX;
            layoutWidthPX = layoutHeightPX;
            layoutHeightPX = tmp;
        }
        calculate();
    }

    /**
     * Divides by xdpi over the 160 baseline density rather than by the density scale used in
     * convertDPtoPX; with an xdpi of 320, 640 px becomes 320.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel: 52 dp at density 2.625
     * gives 136.5, which rounds to 137.
     */
    public int convertDPtoPX(int dp) {
        final float scale = mainActivity.getResources().getDisplayMetrics().density;
        float px = dp * scale;
        return Math.round(px);
    }

    /**
     * Compares the container's current height with the stored one, for example after restored
     * values or a resize, and repeats the full measure, save and hand-off when they differ.
     */
    public void checkIfOk() {
        int height = linearLayout.getHeight();
        if (height != layoutHeightPX) {
            mesureAndCalculateLayouts();
        }

    }

    /**
     * Reads the platform dimension resource status_bar_height; getIdentifier returns 0 when it is
     * absent, and then 0 is returned.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = mainActivity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = mainActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the top offset of the window's visible display frame, the same value
     * mesureAndCalculateLayouts uses as the status bar height.
     */
    private int determineTitleBarHeight() {
        Window window = mainActivity.getWindow();
        Rect windowRect = new Rect();

        window.getDecorView().getWindowVisibleDisplayFrame(windowRect);

        return windowRect.top;
    }
}
