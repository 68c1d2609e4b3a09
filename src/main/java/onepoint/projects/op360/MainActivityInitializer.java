/*
 * Builds the main screen once data is loaded: it creates click and adapter handlers on the
 * activity, fills the project list, timetable and bottom status bar, draws the month header and
 * shows summed effort and cost totals. The project plan list is taken from the activity's list
 * handler at construction, so that list must be filled before the initializer is made. show() then
 * styles five summary boxes with rounded backgrounds and tiles the timetable background.
 */
package onepoint.projects.op360;

import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.adapters.AdapterHandler;
import onepoint.projects.op360.animations.ClickListenerHandler;
import onepoint.projects.op360.json.ProjectPlan;

public class MainActivityInitializer {
    private MainActivity mainActivity;
    /**
     * Plans whose expected effort and costs are summed for the totals shown by show().
     */
    private List<ProjectPlan> projectPlans;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivityInitializer(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        projectPlans = mainActivity.getListHandler().getProjectPlanList();
    }

    /**
     * The click handler is placed on the activity before the AdapterHandler is constructed, and
     * the project list adapter is set up before the list and timetable listeners are registered;
     * the month header is built last from the database's date range.
     */
    public void show() {
        mainActivity.setClickListenerHandler(new ClickListenerHandler(mainActivity));
        ClickListenerHandler clickListenerHandler = mainActivity.getClickListenerHandler();
        mainActivity.setAdapterHandler(new AdapterHandler(mainActivity));
        mainActivity.getAdapterHandler().create();
        mainActivity.getAdapterHandler().projectListAdapter();
        clickListenerHandler.projectsListViewOnClickListener();
        clickListenerHandler.timetableOnClickListener();
        clickListenerHandler.bottomStatusBarOnLongClickListener();
        mainActivity.getAdapterHandler().timetableAdapter();
        mainActivity.getAdapterHandler().bottomStatusBar();
        TimetableHorizontalNameOfMonthsView timetableHorizontalNameOfMonthsView = new TimetableHorizontalNameOfMonthsView(mainActivity);
        timetableHorizontalNameOfMonthsView.show();

        TextView allEfford = (TextView) mainActivity.findViewById(R.id.allEfford);
        // Totals are formatted with the default locale's number format, so 1234567 appears as
        // 1,234,567 in an English locale.
        allEfford.setText(NumberFormat.getNumberInstance().format(calculateEfford()));
        TextView allCost = (TextView) mainActivity.findViewById(R.id.allCosts);
        allCost.setText(NumberFormat.getNumberInstance().format(calculateCosts()));

        LinearLayout costsLayout = (LinearLayout) mainActivity.findViewById(R.id.costsRectengleLayout);
        LinearLayout effordLayout = (LinearLayout) mainActivity.findViewById(R.id.effordRectangleLayout);
        LinearLayout nameLayout = (LinearLayout) mainActivity.findViewById(R.id.nameLayout);
        LinearLayout progressLayout = (LinearLayout) mainActivity.findViewById(R.id.progressLayout);
        LinearLayout trafficLayout = (LinearLayout) mainActivity.findViewById(R.id.trafficLayout);

        // Each summary box gets its own ShapeDrawable, since one drawable instance carries one set
        // of bounds.
        costsLayout.setBackground(createBackground(mainActivity.getResources().getColor(R.color.darkMonth)));
        effordLayout.setBackground(createBackground(mainActivity.getResources().getColor(R.color.darkMonth)));
        trafficLayout.setBackground(createBackground(mainActivity.getResources().getColor(R.color.darkMonth)));
        progressLayout.setBackground(createBackground(mainActivity.getResources().getColor(R.color.darkMonth)));
        nameLayout.setBackground(createBackground(mainActivity.getResources().getColor(R.color.darkMonth)));
        LinearLayout timetableWholeLayout = (LinearLayout) mainActivity.findViewById(R.id.timetable_linear);
        // The whole timetable's background bitmap is switched to tiling in both directions.
        fixBackgroundRepeat(timetableWholeLayout);




    }

    /**
     * Only a BitmapDrawable background is changed; a missing background or any other drawable type
     * is left as is. mutate() comes before the tile mode change because drawables loaded from the
     * same resource share state.
     */
    private static void fixBackgroundRepeat(LinearLayout view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate(); // make sure that we aren't sharing state anymore
                bmp.setTileModeXY(Shader.TileMode.REPEAT,  Shader.TileMode.REPEAT);
            }
        }
    }

    /**
     * Each plan's effort is rounded before it is added, so two plans of 1.4 give 2 rather than 3;
     * an empty list gives 0.
     */
    private long calculateEfford() {
        long allEfford = 0;
        for (int count = 0; count < projectPlans.size(); count++) {
            allEfford += Math.round(projectPlans.get(count).getExpectedEffort());
        }

        return allEfford;
    }

    /**
     * Applies the same per-plan rounding as calculateEfford, to expected total costs.
     */
    private long calculateCosts() {
        long allCosts = 0;
        for (int count = 0; count < projectPlans.size(); count++) {
            allCosts += Math.round(projectPlans.get(count).getExpectedCostsTotal());
        }

        return allCosts;
    }
    /**
     * The eight radii give an x and y radius of 7 px to each of the four corners, and null inner
     * shapes make it a solid rounded rectangle. setFlags replaces all paint flags with only
     * anti-aliasing.
     */
    private ShapeDrawable createBackground( int color) {
        float r = 7;
        RoundRectShape rr = new RoundRectShape(new float[] { r, r, r, r, r, r, r, r },
                null, null);
        ShapeDrawable d = new ShapeDrawable(rr);
        d.getPaint().setColor(color);
        d.getPaint().setStyle(Paint.Style.FILL);
        d.getPaint().setAntiAlias(true);
        d.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        return d;
    }
}
