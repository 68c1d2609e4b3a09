/*
 * Shows the details of one project, either in the activity's own details list or, on extra-large
 * screens, inside a dialog built from a freshly inflated layout. showData() picks the mode from
 * the screen size and hands off to showData(View). That method fills a ListView with an
 * AdapterDetails for the project at position last, sets the detailsScreen flag and starts the
 * fullscreen details animation. The position must be set through setLast or setId before showing,
 * and available() checks a position against the project list shared with ListHandler.
 */
package onepoint.projects.op360.adapters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;

/**
 * This class is used for creating the project details object.
 */
public class DetailsScreen {
	private MainActivity mainActivity;
	private LinearLayout detailsLayout;
	private LinearLayout layoutContainer; 
	/**
	 * Set to true each time showData(View) runs; it is only cleared through setDetailsScreen.
	 */
	private boolean detailsScreen;
	
	/**
	 * Position of the project to show in the ListHandler project list; showData(View) passes it to
	 * AdapterDetails.
	 */
	private int last;
	private int id;
	/**
	 * Fetched from ListHandler on the first call to available() and kept for later calls without
	 * being refreshed.
	 */
	private List<Project> projectList;
	
	private View view;
	

	public boolean isDetailsScreen() {
		return detailsScreen;
	}

	public void setDetailsScreen(boolean detailsScreen) {
		this.detailsScreen = detailsScreen;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
	}

	/**
	 * Constructor for this class. It gets the object of MainActivity and sets
	 * the inner layout to it's private variable. 
	 */
	public DetailsScreen(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		// Both layouts are looked up once here, so the activity must already have its content view
		// when this object is built.
		this.detailsLayout = (LinearLayout) mainActivity
				.findViewById(R.id.projectDetails);
		this.layoutContainer = (LinearLayout) mainActivity
				.findViewById(R.id.layoutContainer);
	}
		
	/**
	 * This method is used for showing an external activity
	 * as a floating window.
	 */
	public static void showAsPopup(MainActivity activity) {
		// ACTION BAR
		activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// DIM
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// LAYOUT
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Window size values are in pixels: the popup is as tall as its parent and 850 px wide,
		// and dimAmount 0.5 darkens what lies behind it by half.
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = 850;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		activity.getWindow().setAttributes(params);
	}

	/**
	 * This method is used for filling layout with data.
	 */
	public void showData() {
		// SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout. Only an xlarge screen
		// gets an inflated layout, which showData(View) shows in a dialog; smaller screens pass
		// null and reuse the list inside the activity.
		if ((mainActivity.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			View layout = mainActivity.getLayoutInflater().inflate(R.layout.layout_project_details, null);
			showData(layout);
		} else {
			showData(null);
		}
			
	}
	
	public void setId(int id) {
		// Writes the position into last, the field that showData(View) reads.
		last = id;
	}
		
	/**
	 * This is the main method for filling the data to view
	 */
	public void showData(View view) {
		this.view = view;
		// COMMON STEPS
		detailsScreen = true;
		// The adapter gets 13 rows in portrait and 14 in landscape; every value is zero, so only
		// the count matters here.
		List<Integer> dataList = new ArrayList<Integer>();
		int dataListSize;
		if(mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			dataListSize = 13;
		} else {
			dataListSize = 14;
		}
		for (int i = 0; i < dataListSize; i++) {
			dataList.add(0);
		}
		AdapterDetails adapterDetails = new AdapterDetails(mainActivity,
				dataList, mainActivity, last);
		ListView details;
		
		// H&L
		if (view == null){
			details = (ListView) mainActivity.findViewById(R.id.details);
			// The old adapter is detached first, then a new one built for the current last is
			// attached.
			details.setAdapter(null);
			details.setAdapter(adapterDetails);
		}else{
			details = (ListView) view.findViewById(R.id.details);
			details.setAdapter(null);
			details.setAdapter(adapterDetails);
			// THE DIALOG MODE		
			final Dialog dialog = new Dialog(mainActivity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			// The dialog leaves the activity behind it undimmed. Cancelling it, by the back key or
			// a touch outside, moves the history handler one step back.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.show();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					mainActivity.getHistoryHandler().goBack();
				}
			});
		}
		// Runs in both modes, after the list or the dialog is ready.
		mainActivity.getAnimationHandler().fullscreenProjectDetails();		
	}

	public boolean available(int index) {
		if (projectList == null) {
			projectList = mainActivity.getListHandler().getProjectList();
		}
		// An index past the end gives false; a negative index passes this check and makes get
		// throw IndexOutOfBoundsException. A project counts as available only if its start value
		// is set.
		if (projectList.size() > index) {
			return (projectList.get(index).getStart() != null);
		} else {
			return false;
		}

	}

	/**
	 * Converts the date from yyyy-MM-dd to the "dd. MMMM yyyy" format.
	 */
	private String convertDate(String dateToConvert) 
	{
		String newDate;
		try {
			// For text that does not start with a yyyy-MM-dd date, the ParseException is printed
			// and the input comes back unchanged; the month name in the result follows the default
			// locale.
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = originalFormat.parse(dateToConvert);
			DateFormat targetFormat = new SimpleDateFormat("dd. MMMM yyyy");
			newDate = targetFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			newDate = dateToConvert;
		}

		return newDate;
	}

	public void backButton(boolean bool) {
		ActionBar actionBar = mainActivity.getSupportActionBar();
		// true shows the up arrow in the action bar, false hides it.
		actionBar.setDisplayHomeAsUpEnabled(bool);
	}
}
