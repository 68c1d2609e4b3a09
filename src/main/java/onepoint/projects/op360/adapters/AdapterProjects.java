/*
 * Renders each Project as a list row showing its number and name, its description, a traffic-light
 * circle, effort and cost figures with their variances, and a completion bar. Per-project figures
 * come from a plan map keyed by project id. The bar colour comes from a status map keyed by the
 * numeric status id that the project stores as a string. Rows are recycled, so every field is
 * reset before it is filled.
 */
package onepoint.projects.op360.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectPlan;
import onepoint.projects.op360.json.ProjectStatus;

public class AdapterProjects extends ArrayAdapter<Project> {
	private MainActivity mainActivity;
	private Map<Long, ProjectPlan> projectPlanMap;
	private Map<Long, ProjectStatus> projectStatusMap;
	private int orientation;
	/**
	 * Fixed at construction: true from Lollipop on, and it decides between a tint list and a
	 * colour filter for the progress bar.
	 */
	private boolean isVersionOK;

	public AdapterProjects(Context context, List<Project> project, MainActivity mainActivity,
			Map projectPlanMap, Map<Long, ProjectStatus> projectStatusMap) {
		super(context, 0, project);
		this.mainActivity = mainActivity;
		this.orientation = mainActivity.getResources().getConfiguration().orientation;
		this.projectPlanMap = (Map<Long, ProjectPlan>) projectPlanMap;
		this.projectStatusMap = projectStatusMap;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			isVersionOK=true;
		}else{
			isVersionOK=false;
		}
	        }
	
	/**
	 * The annotation covers the Lollipop-only tint call. On older devices isVersionOK is false, so
	 * they reach only the colour-filter branch.
	 */
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = null;
		String number = null;
		String description = null;
		Project project = getItem(position);
		ProjectStatus projectStatus = null;
		String projectStatusIdCheck = project.getProjectStatus();
		if (projectStatusIdCheck != null) {
			// The status id must parse as a long, or Long.parseLong throws NumberFormatException.
			// An id with no entry in the map leaves projectStatus null, which later picks the
			// neutral bar colour.
			projectStatus = projectStatusMap.get(Long.parseLong(projectStatusIdCheck));
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_project_list_item, parent, false);
		}
		TextView projectName = (TextView) convertView
				.findViewById(R.id.textName);
		TextView projectDescription = (TextView) convertView
				.findViewById(R.id.textDescription);
		LinearLayout statusCircle = (LinearLayout) convertView.findViewById(R.id.statusCircle);
		LinearLayout divider1 = (LinearLayout) convertView.findViewById(R.id.layout_divider1);
		LinearLayout divider2 = (LinearLayout) convertView.findViewById(R.id.layout_divider2);
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progressBarProjectListItem);
		TextView progressText = (TextView) convertView.findViewById(R.id.progressText);

		// A recycled row still holds the previous project's text, circle, bar and dividers, so
		// they are cleared here. A project with a null name stays as this blank row.
		progressText.setText(null);
		progress.setVisibility(View.GONE);
		projectName.setText(null);
		projectDescription.setVisibility(View.VISIBLE);

		projectDescription.setText(null);
		statusCircle.setBackground(null);
		divider1.setVisibility(View.GONE);
		divider2.setVisibility(View.GONE);

		name = project.getName();
		number = project.getNumber();
		description = project.getDescription();

		if (name != null) {
			if (number != null) {
				// For number "P-1" and name "Alpha" the title reads "P-1 Alpha".
				projectName.setText(number + " " + name);
			} else {
				projectName.setText(name);
			}

			if (description == null) {
				projectDescription.setVisibility(View.GONE);
			} else {
				projectDescription.setText(description);
			}

			// Values 0, 1 and 2 pick green, yellow and red. Any other value leaves the circle
			// without a background, since it was cleared above.
			if (project.getTrafficLight() == 0) {
				statusCircle.setBackgroundResource(R.drawable.status_circle_green);
			} else if (project.getTrafficLight() == 1) {
				statusCircle.setBackgroundResource(R.drawable.status_circle_yellow);
			} else if (project.getTrafficLight() == 2) {
				statusCircle.setBackgroundResource(R.drawable.status_circle_red);
			}

			if (name == null) {
				statusCircle.setBackgroundResource(0);
			}
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.VISIBLE);

			TextView expectedEffortText = (TextView) convertView.findViewById(R.id.expectedEfford);
			TextView effortVariancesText = (TextView) convertView.findViewById(R.id.effortVariancesPercent);
			TextView costExpectedCostsTotal = (TextView) convertView.findViewById(R.id.cost);
			TextView costVariancesText = (TextView) convertView.findViewById(R.id.costVariancesPercent);

			// The plan is read without a null check, so every named project needs an entry here
			// keyed by its id. It supplies all the figures below.
			ProjectPlan projectPlan = projectPlanMap.get(project.getId());

			expectedEffortText.setText(NumberFormat.getNumberInstance().format(
					Math.round(projectPlan.getExpectedEffort())));

			// The fraction is scaled to a whole percent. 0.125 becomes 13 and shows as "↑13%" in
			// red, -0.05 becomes -5 and shows as "↓-5%" in green, and 0 keeps the plain text
			// colour.
			int effordVariances = Math.round(projectPlan.getEffortVariancesPercent() * 100);
			effortVariancesText.setText(effordVariances + "%");

			if (effordVariances > 0) {
				effortVariancesText.setText(Html.fromHtml("&uarr;" + effordVariances + "%"));
				effortVariancesText.setTextColor(this.mainActivity.getResources().getColor(R.color.RED));
			} else if (effordVariances < 0) {
				effortVariancesText.setText(Html.fromHtml("&darr;" + effordVariances + "%"));
				effortVariancesText.setTextColor(this.mainActivity.getResources().getColor(R.color.GREEN));
			} else {
				effortVariancesText.setTextColor(this.mainActivity.getResources()
						.getColor(R.color.textColor));
			} // 0 will not be a difference.

			costExpectedCostsTotal
					.setText(NumberFormat.getNumberInstance().format(
							Math.round(projectPlan.getExpectedCostsTotal())));

	        // Cost variance follows the same rule, but the arrow is prepended to the text already
	        // set, so 0.2 shows as "↑20%".
	        int costVariances = Math.round(projectPlan.getCostVariancesPercent().getCosts() * 100);
	        costVariancesText.setText(costVariances + "%");

	        if (costVariances > 0) {
				costVariancesText.setText(Html.fromHtml("&uarr;" + costVariancesText.getText()));
				costVariancesText.setTextColor(this.mainActivity.getResources().getColor(R.color.RED));
			} else if (costVariances < 0) {
				costVariancesText.setText(Html.fromHtml("&darr;" + costVariancesText.getText()));
				costVariancesText.setTextColor(this.mainActivity.getResources().getColor(R.color.GREEN));
			} else {
				costVariancesText.setTextColor(this.mainActivity.getResources()
						.getColor( R.color.textColor));
			}

			progress.setVisibility(View.VISIBLE);
			// The bar takes the status colour, or descriptionTextColor when there is no status.
			// Color.parseColor throws on a colour string it cannot parse.
			if (this.isVersionOK) {
				if (projectStatus == null) {
					progress.setProgressTintList(ColorStateList.valueOf(this.mainActivity
							.getResources().getColor(R.color.descriptionTextColor)));
				} else {
					progress.setProgressTintList(ColorStateList.valueOf(Color
							.parseColor(projectStatus.getRgbColor())));
				}
			} else {
				if (projectStatus == null) {
					progress.getProgressDrawable().setColorFilter(
							this.mainActivity.getResources().getColor(R.color.descriptionTextColor),
							PorterDuff.Mode.SRC_IN);
				} else {
					progress.getProgressDrawable().setColorFilter(
							Color.parseColor(projectStatus.getRgbColor()), PorterDuff.Mode.SRC_IN);
				}
			}

			// Stretches the bar 100 times vertically around its centre.
			progress.setScaleY(100);
			// Completion is rounded to a whole percent, so 67.6 sets progress 68 and shows "68%".
			progress.setProgress(Math.round(projectPlan.getComplete()));
			progressText.setText(String.valueOf(Math.round(projectPlan.getComplete())) + "%");
		}

		return convertView;
	}
}
