/*
 * Starts MainActivity under Robolectric and connects if the url, user and password system
 * properties are given. It then prints each visible view that holds text, every project row and
 * the latest Toast, and saves a screenshot. launch drives the app through AppDriver. dump walks
 * the view tree recursively, and safeName supplies the resource names it prints for ids.
 */
package onepoint.projects.op360;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import onepoint.projects.op360.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (its name matches none of surefire's default includes): starts the app, see README.
 * With -Durl, -Duser and -Dpassword it connects as a user would; it prints what the screen shows
 * and writes target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the looper work and animations left from start-up run out before the screen is
        // read.
        AppDriver.settle();
        String url = System.getProperty("url");
        if (url != null) {
            // A missing user or password property becomes an empty string, as if that field were
            // left blank.
            AppDriver.connect(activity, url, System.getProperty("user", ""), System.getProperty("password", ""));
        }
        dump(activity.getWindow().getDecorView(), "");
        ListView projects = (ListView) activity.findViewById(R.id.ListViewProjects);
        // If no adapter is set, the row listing is skipped.
        if (projects.getAdapter() != null) {
            System.out.println("All project rows (the list scrolls):");
            for (int i = 0; i < projects.getAdapter().getCount(); i++) {
                // Asking the adapter for each position's view also covers rows scrolled out of
                // sight, which the ListView's children would not include.
                View row = projects.getAdapter().getView(i, null, projects);
                System.out.println("  " + ((TextView) row.findViewById(R.id.textName)).getText()
                        + " | " + ((TextView) row.findViewById(R.id.progressText)).getText());
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = AppDriver.screenshot(activity, "launcher");
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Prints the shown views that hold text, with their ids. */
    private static void dump(View v, String indent) {
        // Hidden or zero-height views are skipped together with all their children, so only what
        // the screen shows is printed.
        if (v.getVisibility() != View.VISIBLE || v.getHeight() == 0) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : safeName(v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + id + ": " + ((TextView) v).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children get one more indent step only under a view that has a name, so unnamed
                // wrapper layouts add no depth.
                dump(g.getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws for an id with no resource entry, and that view is then treated
     * as unnamed.
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
