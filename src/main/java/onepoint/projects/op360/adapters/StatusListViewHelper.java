package onepoint.projects.op360.adapters;

import android.content.res.Configuration;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectStatus;

/**
 * Arranges projects into a grid by status for the bottom status bar. It also works out how many
 * empty filler rows that bar needs.
 */
public class StatusListViewHelper {
	
	private Integer max_bottom_list_column_size;
	
	private List<StatusListViewItem> statusListViewItemList;
	private List<ProjectStatus> projectStatusList;
	private List<Project> projectList;
	private List<String> emptyListFullscreen;
	private List<String> emptyListLarge;
	private Map<Long, StatusListViewItem> map;
	private long[][] organiseIndex;
	private double new_height;
	private double new_height_large;
	
	
	
	public double getNew_height_large() {
		return new_height_large;
	}

	public double getNew_height() {
		return new_height;
	}

	public List<String> getEmptyListLarge() {
		return emptyListLarge;
	}

	public List<String> getEmptyListFullscreen() {
		return emptyListFullscreen;
	}

	public List<StatusListViewItem> getStatusListViewItemList() {
		return statusListViewItemList;
	}

	public long[][] getOrganiseIndex() {
		return organiseIndex;
	}

	public Map<Long, StatusListViewItem> getMap() {
		return map;
	}

	private MainActivity mainActivity;

	public StatusListViewHelper(MainActivity mainActivity){
		this.mainActivity = mainActivity;		
		projectStatusList = mainActivity.getListHandler().getProjectStatusList();
		statusListViewItemList = mainActivity.db.getStatusListItems();
		projectList = mainActivity.getListHandler().getProjectList();
		
		emptyListFullscreen = new ArrayList<String>();
		emptyListLarge = new ArrayList<String>();
		
		// This must run before the empty-list builders. It sets max_bottom_list_column_size, which
		// those builders unbox and which is still null before this call.
		organiseIndex = organiseStatusListView();
		
		map = new HashMap<Long, StatusListViewItem>();
		createMap();
		
		createEmptyListFullscreen();
		createEmptyListLarge();	
	}
	
	/**
	 * Creates a list of empty strings, which is used for the status bar fullscreen.
	 */
	private void createEmptyListFullscreen() {
		
		// GET REFERENCE FOR STATUS LIST ON FULLSCREEN
		int actionBarHeight = 0;
		// On extra-large screens the action bar height comes from the theme, falling back to 20 dp
		// if it resolves to 0. Other sizes always use 20 dp.
		if ((mainActivity.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			TypedValue tv = new TypedValue();
			if (mainActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			{
			         actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,mainActivity.getResources().getDisplayMetrics());
			}
			// Fallback if the action bar height could not be resolved
			if (actionBarHeight == 0) {
				actionBarHeight = dpToPx(20);
			}
		} else {
			actionBarHeight = dpToPx(20);
		}
		
		
		// Extra arrow margin on xlarge screens in portrait mode
		int arrow_margin = 0;
		if ((mainActivity.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE 
				&
			mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				arrow_margin = dpToPx(10);
			}
		
		int neededHeight = mainActivity.getLayoutDimensions().getBottomStatusBarHeightPXFullscreen()-actionBarHeight-dpToPx(mainActivity.getResources().
				getInteger(R.integer.bottom_status_bar_arrow_dp))-arrow_margin;
		int constant = dpToPx(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_list_item_height));
		
		// This is the number of whole rows that fit. Example: 430 px of space and 40 px rows give
		// 10 rows with 30 px left, so each row gains 3 px in new_height. If no row fits, the
		// double division gives infinity or NaN instead of throwing.
		int need = neededHeight/constant;
		
		int spaces = 0;
		if ((mainActivity.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE 
				&
			mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				spaces = 5*need;
			}
		
		double rest = neededHeight - spaces - need*constant;
		double one = rest/need;
		
		new_height = one;
		
		// Overwrite need if bigger
		if(max_bottom_list_column_size >= need){
			need = max_bottom_list_column_size;
		}

		// xlarge screens in portrait mode get two rows less
		if ((mainActivity.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			if(mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
				// Starting at 1 and stopping before need-1 adds need-2 entries. For example, need
				// 10 gives 8 in portrait, while the other branches add all 10.
				for (int i = 1; i < need-1; i++) {
					emptyListFullscreen.add("");
				}
			} else {
				for (int i = 1; i <= need; i++) {
					emptyListFullscreen.add("");
				}
			}
		} else {
			for (int i = 1; i <= need; i++) {
				emptyListFullscreen.add("");
			}
		}
	}

	private void createEmptyListLarge(){
		int neededHeight = mainActivity.getLayoutDimensions().getBottomStatusBarHeightPX() -
				dpToPx(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_arrow_dp));
		
		int constant = dpToPx(mainActivity.getResources().getInteger(R.integer.bottom_status_bar_list_item_height));		
		int need = neededHeight/constant;
		double rest = neededHeight - need*constant;
		double one = rest/need;
		
		if(max_bottom_list_column_size >= need){
			need = max_bottom_list_column_size;
		}
		
		new_height_large = one;
		
		// Portrait mode gets one row less
		if(mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
			// Portrait adds need-1 entries, landscape adds need.
			for (int i = 1; i < need; i++) {
				emptyListLarge.add("");
			}
		} else {
			for (int i = 1; i <= need; i++) {
				emptyListLarge.add("");
			}
		}
	}
	
	/**
	 * Filles the project map for getting data faster.
	 */
	private void createMap(){		
		// Items are keyed by project id. A repeated id keeps the last item.
		for (int i = 0; i < statusListViewItemList.size(); i++) {
			map.put(statusListViewItemList.get(i).getProjectId(),
					statusListViewItemList.get(i));
		}
	}

	/**
	 * This method organises the progect list for each status.
	 * 
	 * @return This method returns array, which contains Ids of projects and
	 *         empty Ids.
	 */
	private long[][] organiseStatusListView() {
		// The grid has one row per place up to the largest status count and one column per status,
		// and it is filled row by row. Each cell takes the first remaining item with that column's
		// status and removes it, so a column lists that status's projects from top to bottom.
		// Unfilled cells stay 0. Example: status A with items a1 and a2 and status B with b1 give
		// rows {a1, b1} and {a2, 0}.
		boolean should_remove = false;
		int remove_index = 0;
		Integer column = 0;
		Integer row = 0;
		max_bottom_list_column_size = getMaxProjectCountForStatus();

		int[] dimensions = { getMaxProjectCountForStatus(),
				projectStatusList.size() };
		long[][] index = new long[dimensions[0]][dimensions[1]];
		
		// Clone of the status list
		List<StatusListViewItem> tmpList = new ArrayList<StatusListViewItem>(
				statusListViewItemList);
		
		// Go through the list and write the project the corresponding status designation 
		int max = getMaxProjectCountForStatus() * projectStatusList.size();
		for (int i = 0; i < max; i++) {
			// Change to next row if necessary
			if (column.equals(projectStatusList.size())) {
				column = 0;
				row++;
			}
			
			// Find corresponding project for actual status
			for (int j = 0; j < tmpList.size(); j++) {
				if (tmpList.get(j).getProjectStatus() == projectStatusList
						.get(column).getId()) {
					// If found associated a variable
					should_remove = true;
					remove_index = j;
					index[row][column] = tmpList.get(j).getProjectId();
					break;
				}
			}
			// Remove associated project from list in order to not count the same project for the same status twice
			if (should_remove) {
				tmpList.remove(remove_index);
				should_remove = false;
			}
			column++;
		}
		return index;
	}

	/**
	 * Retrieve the max count of projects in a status. It is used for organizing
	 * the bottom status bar.
	 * 
	 * @return maximum number of project for a status
	 */
	private Integer getMaxProjectCountForStatus() {
		// Counts arrive as strings from the database, and a non-numeric count throws
		// NumberFormatException. With no statuses the result is 0, which gives an empty grid.
		ArrayList<Integer> countList = new ArrayList<Integer>();
		for (int i = 0; i < projectStatusList.size(); i++) {

			String count = mainActivity.db.getStatusCount(projectStatusList
					.get(i).getId());
			countList.add(Integer.parseInt(count));
		}
		return countList.size() == 0 ? 0 : Collections.max(countList);
	}
	
	private int dpToPx(int dp) {
		float px = dp
				* mainActivity.getResources().getDisplayMetrics().density;
		return Math.round(px);
	}
}
