/*
 * Fills two strips of the bottom status bar with one view per project status. The arrow strip is
 * labelled with status names, and the rectangle strip shows each status's project count; both use
 * the status colour. The status list is read from the database once at construction, while counts
 * are queried again on every show().
 */
package onepoint.projects.op360.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.ProjectStatus;

public class BottomStatusBar {

	private LinearLayout bottomStatusBar;
	private MainActivity mainActivity;
	private LinearLayout layoutArrow;
	private LinearLayout layoutRectangle;
	protected List<ProjectStatus> projectStatusList;

	public BottomStatusBar(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		layoutArrow = (LinearLayout) mainActivity
				.findViewById(R.id.status_arrow_layout);
		layoutRectangle = (LinearLayout) mainActivity
				.findViewById(R.id.status_rectangle_layout);
		bottomStatusBar = (LinearLayout) mainActivity
				.findViewById(R.id.bottomStatusBar);
		projectStatusList = this.mainActivity.db
				.getProjectStatusList();
	}

	/**
	 * Both strips are emptied before refilling, so repeated calls do not stack duplicate views. An
	 * empty status list leaves both strips empty.
	 */
	public void show() {
		LayoutInflater inflater = (LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bottomStatusBar.setVisibility(View.VISIBLE);
		layoutArrow.removeAllViews();

		for (int i = 0; i < projectStatusList.size(); i++) {
			// Inflating without attaching lets the template take layoutArrow's layout params
			// before addView inserts it.
			View inflatedLayout = inflater.inflate(
					R.layout.layout_status_arrow_template, layoutArrow, false);
			TextView statusName = (TextView) inflatedLayout
					.findViewById(R.id.statusName);
			statusName.setText(projectStatusList.get(i).getName());
			// Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
			inflatedLayout.setBackgroundColor(Color
					.parseColor(projectStatusList.get(i).getRgbColor()));
			layoutArrow.addView(inflatedLayout);
		}

		layoutRectangle.removeAllViews();

		for (int i = 0; i < projectStatusList.size(); i++) {
			View inflatedLayout = inflater.inflate(
					R.layout.layout_status_rectangle_template,
					layoutRectangle, false);
			TextView countText = (TextView) inflatedLayout
					.findViewById(R.id.countText);
			// The database returns each count as a string, and it is shown as returned.
			String count = this.mainActivity.db
					.getStatusCount(projectStatusList.get(i).getId());
			countText.setText(count);
			inflatedLayout.setBackgroundColor(Color
					.parseColor(projectStatusList.get(i).getRgbColor()));
			layoutRectangle.addView(inflatedLayout);
		}
	}

	private int convertDPtoPX(int dp) {
		final float scale = mainActivity.getResources().getDisplayMetrics().density;
		return Math.round(dp * scale);
	}
}
