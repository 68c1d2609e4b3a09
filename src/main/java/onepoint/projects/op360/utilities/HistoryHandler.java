/*
 * Keeps up to two levels of open screens in first and second, and drives MainActivity's animation,
 * click-listener and screen handlers to move between them. setPath records screens as they open,
 * goBack closes the deepest recorded screen and reopens the one beneath it, and restore does that
 * twice. goToLastScreen shows the deepest recorded screen again without changing the record, and
 * delLastPath drops the deepest record without touching the UI. Screens are identified by the
 * string constants below.
 */
package onepoint.projects.op360.utilities;

import android.content.res.Configuration;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.animations.Click;

public class HistoryHandler {

    /**
     * Any screen string that is not one of the other constants is mapped to this one by setPath,
     * which then clears the history.
     */
    private static final String PROJECTS_MAIN = "main";
    private static final String PROJECTS_SETTINGS = "settings";

    private static final String PROJECT_LIST = "project";
    private static final String PROJECT_TIMETABLE = "timetable";
    private static final String PROJECT_STATUS = "status";
    private static final String PROJECT_DETAIL = "detail";

    private MainActivity mainActivity;

    /**
     * first is the outer screen and second the one opened over it; setPath only sets second when
     * first is already set.
     */
    private String first;
    private String second;


    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public HistoryHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setPath(String screen) {
        // normalizes the screen to its constant, unknown screens count as main
        switch (screen) {
            case PROJECT_LIST:
                screen = PROJECT_LIST;
                break;
            case PROJECT_TIMETABLE:
                screen = PROJECT_TIMETABLE;
                break;
            case PROJECT_STATUS:
                screen = PROJECT_STATUS;
                break;
            case PROJECT_DETAIL:
                screen = PROJECT_DETAIL;
                break;
            case PROJECTS_SETTINGS:
                screen = PROJECTS_SETTINGS;
                break;
            default:
                screen = PROJECTS_MAIN;
                break;
        }
        // After the switch, screen holds a constant's own reference, so == matches the values
        // setPath stored. Trace: "project" sets first, "detail" then sets second, a later "status"
        // is ignored because both are full, and any unknown string clears both.
        if (screen == PROJECTS_MAIN) {
            first = null;
            second = null;
        } else if (first == null) {
            first = screen;
        } else if (second == null && first != screen) {
            second = screen;
        }
    }

    public void restore() {
        // The first call unwinds second and the second call unwinds first, so both recorded levels
        // close.
        goBack();
        goBack();
    }


    public void delLastPath() {
        // Only the record changes; no animation or listener call is made.
        if (second != null) {
            second = null;
        } else if (first != null) {
            first = null;
        }
    }

    public void goBack() {
        // One Click built with false is passed to whichever click-listener setter the chosen
        // branch calls.
        Click click = new Click(false);

        // second takes priority, so each call closes only one level.
        if (second != null) {
            switch (second) {
                case PROJECTS_SETTINGS:
                    mainActivity.getAnimationHandler().collapseConnectionScreen();
                    setSecondNull();
                    // With second cleared, openFirst brings the outer screen back to fullscreen.
                    openFirst();
                    break;
                case PROJECT_LIST:
                    mainActivity.getAnimationHandler().collapseProjectList();
                    mainActivity.getClickListenerHandler().setClickProject(click);
                    setSecondNull();
                    openFirst();
                    break;
                case PROJECT_TIMETABLE:
                    mainActivity.getAnimationHandler().collapseTimetable();
                    mainActivity.getClickListenerHandler().setClickTimetable(click);
                    setSecondNull();
                    openFirst();
                    break;
                case PROJECT_STATUS:
                    mainActivity.getAnimationHandler().collapseBottomStatusBar();
                    mainActivity.getClickListenerHandler().setClickStatus(click);
                    setSecondNull();
                    openFirst();
                    break;
                case PROJECT_DETAIL:
                    // The screen size bits are compared with extra-large; on extra-large screens
                    // the details view is not collapsed and first is not reopened, but second is
                    // still cleared and the details screen is still reset.
                    if ((mainActivity.getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK)
                            != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        mainActivity.getAnimationHandler().collapseProjectDetails();
                        openFirst();
                    }
                    setSecondNull();
                    mainActivity.getDetailsScreen().setDetailsScreen(false);
                    break;
            }
        } else if (first != null) {
            // With no second level, closing first leaves no screen to reopen.
            switch (first) {
                case PROJECTS_SETTINGS:
                    mainActivity.getAnimationHandler().collapseConnectionScreen();
                    setFirstNull();
                    break;
                case PROJECT_LIST:
                    mainActivity.getAnimationHandler().collapseProjectList();
                    mainActivity.getClickListenerHandler().setClickProject(click);
                    setFirstNull();
                    break;
                case PROJECT_TIMETABLE:
                    mainActivity.getAnimationHandler().collapseTimetable();
                    mainActivity.getClickListenerHandler().setClickTimetable(click);
                    setFirstNull();
                    break;
                case PROJECT_STATUS:
                    mainActivity.getAnimationHandler().collapseBottomStatusBar();
                    mainActivity.getClickListenerHandler().setClickStatus(click);
                    setFirstNull();
                    break;
                case PROJECT_DETAIL:
                    if ((mainActivity.getResources().getConfiguration().screenLayout &
                            Configuration.SCREENLAYOUT_SIZE_MASK)
                            != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        mainActivity.getAnimationHandler().collapseProjectDetails();
                    }
                    setFirstNull();
                    mainActivity.getDetailsScreen().setDetailsScreen(false);
                    break;
            }
        }

    }

    private void openFirst() {
        // Called only after second has been cleared; it reads first to choose the fullscreen
        // animation, and unknown values clear second.
        switch (first) {
            case PROJECTS_SETTINGS:
                mainActivity.getAnimationHandler().fullscreenConnectionScreen();
                break;
            case PROJECT_LIST:
                mainActivity.getAnimationHandler().fullscreenProjectsList();
                break;
            case PROJECT_TIMETABLE:
                mainActivity.getAnimationHandler().fullscreenTimetable();
                break;
            case PROJECT_STATUS:
                mainActivity.getAnimationHandler().fullscreenBottomStatusBar();
                break;
            case PROJECT_DETAIL:
                mainActivity.getAnimationHandler().fullscreenProjectDetails();
                mainActivity.getDetailsScreen().showData();
                break;
            default:
                setSecondNull();
                break;
        }
    }

    private void setFirstNull() {
        first = null;
    }

    private void setSecondNull() {
        second = null;
    }

    public void goToLastScreen() {
        // Shows the deepest recorded screen again, giving each listener a new Click built with
        // true; first and second stay unchanged except in the default branch.
        if (second != null) {
            switch (second) {
                case PROJECTS_SETTINGS:
                    // Settings is reopened through the connection screen rather than through the
                    // animation handler.
                    mainActivity.getConnectionScreen().switchToConnectionScreen();
                    break;
                case PROJECT_LIST:
                    mainActivity.getAnimationHandler().fullscreenProjectsList();
                    mainActivity.getClickListenerHandler().setClickProject(new Click(true));
                    break;
                case PROJECT_TIMETABLE:
                    mainActivity.getAnimationHandler().fullscreenTimetable();
                    mainActivity.getClickListenerHandler().setClickTimetable(new Click(true));
                    break;
                case PROJECT_STATUS:
                    mainActivity.getAnimationHandler().fullscreenBottomStatusBar();
                    mainActivity.getClickListenerHandler().setClickStatus(new Click(true));
                    break;
                case PROJECT_DETAIL:
                    mainActivity.getAnimationHandler().fullscreenProjectDetails();
                    mainActivity.getDetailsScreen().showData();
                    break;
                default:
                    setSecondNull();
                    break;
            }
        } else if (first != null) {
            switch (first) {
                case PROJECTS_SETTINGS:
                    mainActivity.getConnectionScreen().switchToConnectionScreen();
                    break;
                case PROJECT_LIST:
                    mainActivity.getAnimationHandler().fullscreenProjectsList();
                    mainActivity.getClickListenerHandler().setClickProject(new Click(true));
                    break;
                case PROJECT_TIMETABLE:
                    mainActivity.getAnimationHandler().fullscreenTimetable();
                    mainActivity.getClickListenerHandler().setClickTimetable(new Click(true));
                    break;
                case PROJECT_STATUS:
                    mainActivity.getAnimationHandler().fullscreenBottomStatusBar();
                    mainActivity.getClickListenerHandler().setClickStatus(new Click(true));
                    break;
                case PROJECT_DETAIL:
                    mainActivity.getAnimationHandler().fullscreenProjectDetails();
                    mainActivity.getDetailsScreen().showData();
                    break;
                default:
                    setSecondNull();
                    break;
            }
        }
    }
}
