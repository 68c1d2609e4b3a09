/*
 * Builds the row of month names above the timetable. The constructor asks the activity's database
 * for the earliest and latest dates, builds a MonthsList from them and stores its month count.
 * show() then rebuilds the header from that list, with one fixed-size container holding one text
 * label per month.
 */
package onepoint.projects.op360;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.utilities.MonthsList;

public class TimetableHorizontalNameOfMonthsView {
    private MainActivity mainActivity;
    private MonthsList monthsList;
    private int numberOfMonths;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MonthsList getMonthsList() {
        return monthsList;
    }

    public void setMonthsList(MonthsList monthsList) {
        this.monthsList = monthsList;
    }

    public int getNumberOfMonths() {
        return numberOfMonths;
    }

    public void setNumberOfMonths(int numberOfMonths) {
        this.numberOfMonths = numberOfMonths;
    }

    public TimetableHorizontalNameOfMonthsView(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // Index 0 is taken as the start and index 1 as the end of the range.
        String[] minAndMaxDates = mainActivity.db.getMinAndMaxDates();
        monthsList = new MonthsList(minAndMaxDates[0], minAndMaxDates[1], mainActivity);

        numberOfMonths = monthsList.getProjectDate().getNumberOfMonths();
    }

    public void show() {
        String[] monthNameList = monthsList.getMonthsList();
        LinearLayout horizontalMonthList = (LinearLayout) mainActivity.findViewById(R.id.horizontalMonthNameList);
        int width = convertDPtoPX(mainActivity.getResources().getInteger(R.integer.month_list_item_width));
        // Existing children are removed first, so calling show() again replaces the header instead
        // of appending another set.
        horizontalMonthList.removeAllViews();
        for (int i = 0; i < monthNameList.length; i++) {
            LinearLayout parent = new LinearLayout(mainActivity);
            // Width comes from a dp resource; the height passed as MATCH_PARENT is then overridden
            // by another dp resource.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            param.weight = 1.0f;
            param.height = convertDPtoPX(mainActivity.getResources().getInteger(R.integer.month_list_item_height));
            parent.setLayoutParams(param);
            parent.setGravity(Gravity.CENTER_VERTICAL);
            parent.setOrientation(LinearLayout.VERTICAL);
            // The left padding of 10 is in raw pixels, not dp, so it looks narrower on denser
            // screens.
            parent.setPadding(10, 0, 0, 0);


            TextView monthTextView = new TextView(mainActivity);
            // setTextSize takes the integer resource as a size in scaled pixels.
            monthTextView.setTextSize(mainActivity.getResources().getInteger(R.integer.month_list_item_text_font_size));
            monthTextView.setTextColor(mainActivity.getResources().getColor(R.color.textColor));
            ViewGroup.LayoutParams textParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The MATCH_PARENT height from the constructor is overridden to WRAP_CONTENT, so the
            // label is only as tall as its text and is centred vertically by the parent's gravity.
            textParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            monthTextView.setLayoutParams(textParam);
            monthTextView.setTypeface(Typeface.create("roboto", Typeface.NORMAL));
            monthTextView.setText(monthNameList[i]);
            parent.addView(monthTextView);
            horizontalMonthList.addView(parent);
        }
    }

    /**
     * Uses the same density conversion as LayoutDimensions: dp times density, rounded to the
     * nearest pixel.
     */
    private int convertDPtoPX(int dp) {
        final float scale = mainActivity.getResources().getDisplayMetrics().density;
        float px = dp * scale;
        return Math.round(px);
    }

}
