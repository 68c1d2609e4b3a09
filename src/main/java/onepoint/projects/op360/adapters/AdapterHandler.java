/*
 * Owns the list adapters of the main screen and swaps them into three ListViews, so the caller can
 * switch the project list, the timetable and the status list between a normal and a fullscreen
 * variant. The constructor only looks up views from the activity. create() then builds every
 * adapter from the activity's ListHandler and status data, and it must run before any of the
 * switching methods, which use those adapters without checks. Each switch clears the ListView's
 * adapter, sets the chosen one and notifies it, and the status methods also toggle which of two
 * status layouts is visible.
 */
package onepoint.projects.op360.adapters;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.ProjectStatus;

public class AdapterHandler{
    private AdapterProjects adapterProjectList;
    private AdapterBottomStatusBarListView adapterBottomStatusBarListViewFullscreen;
    private AdapterBottomStatusBarListView adapterBottomStatusBarListViewLarge;
    private AdapterProjects adapterProjectListFullscreen;
    private ListHandler listHandler;
    private StatusListViewHelper statusListViewHelper;
    private List<ProjectStatus> projectStatusList;
    private AdapterTimetableListView adapterTimetable;
    private AdapterTimetableListView adapterTimetableFullscreen;
    private BottomStatusBar bottomStatusBar;
    private MainActivity mainActivity;
    private ListView listViewProjects;
    private ListView listViewTimetable;
    private ListView listBottomStatusBar;
    private LinearLayout fullscreenStatusListLayout;
    private LinearLayout bottomStatusRectangleLayout;


    /**
     * findViewById returns null when the activity's current content view lacks these ids, so this
     * must be constructed after that layout has been set.
     */
    public AdapterHandler(MainActivity mainActivity){
        this.mainActivity = mainActivity;
        listViewProjects = (ListView) mainActivity.findViewById(R.id.ListViewProjects);
        listViewTimetable = (ListView) mainActivity.findViewById(R.id.ListViewTimetable);
        listBottomStatusBar = (ListView) mainActivity.findViewById(R.id.ListViewStatus);
        fullscreenStatusListLayout = (LinearLayout) mainActivity.findViewById(R.id.listViewStatusLayout);
        bottomStatusRectangleLayout = (LinearLayout) mainActivity.findViewById(R.id.status_rectangle_layout);
    }

    /**
     * The normal and fullscreen adapter of each pair read different row lists from ListHandler but
     * share its plan and status maps, so a change in those maps shows in both after a notify.
     * Calling create() again replaces every adapter and the BottomStatusBar, which rereads the
     * status list from the database.
     */
    public void create(){    	
    	listHandler = mainActivity.getListHandler();
        projectStatusList = mainActivity.db.getProjectStatusList();
        adapterTimetable = new AdapterTimetableListView(mainActivity, listHandler.getProjectDateList(), mainActivity, listHandler.getProjectList(), listHandler.getProjectStatusIdMap());
        adapterTimetableFullscreen = new AdapterTimetableListView(mainActivity, listHandler.getProjectDateListFullscreen(), mainActivity, listHandler.getProjectList(), listHandler.getProjectStatusIdMap());
        adapterProjectListFullscreen = new AdapterProjects(mainActivity, listHandler.getProjectListFullscreen(), mainActivity, listHandler.getProjectPlanMap(), listHandler.getProjectStatusIdMap());
        adapterProjectList = new AdapterProjects(mainActivity, listHandler.getProjectList(), mainActivity, listHandler.getProjectPlanMap(), listHandler.getProjectStatusIdMap());
        statusListViewHelper = new StatusListViewHelper(mainActivity);
        // Both status-bar adapters get the same helper map and index and differ only in their row
        // list and in the row height, getNew_height for fullscreen and getNew_height_large for the
        // other.
        adapterBottomStatusBarListViewFullscreen = new AdapterBottomStatusBarListView(mainActivity, statusListViewHelper.getEmptyListFullscreen(), statusListViewHelper.getMap(), listHandler.getProjectStatusSequenceMap(), statusListViewHelper.getOrganiseIndex(), mainActivity, listHandler.getProjectsMap(), statusListViewHelper.getNew_height());
        adapterBottomStatusBarListViewLarge= new AdapterBottomStatusBarListView(mainActivity, statusListViewHelper.getEmptyListLarge(), statusListViewHelper.getMap(), listHandler.getProjectStatusSequenceMap(), statusListViewHelper.getOrganiseIndex(), mainActivity, listHandler.getProjectsMap(), statusListViewHelper.getNew_height_large());
        bottomStatusBar = new BottomStatusBar(mainActivity);
    }

    public void projectListAdapter(){
        // Both project adapters target this same ListView, so clearing it first drops the previous
        // one before the new one is attached.
        listViewProjects.setAdapter(null);
        listViewProjects.setAdapter(adapterProjectList);
        adapterProjectList.notifyDataSetChanged();
    }
    
    public void projectListFullscreenAdapter(){
    	listViewProjects.setAdapter(null);
    	listViewProjects.setAdapter(adapterProjectListFullscreen);
    	adapterProjectListFullscreen.notifyDataSetChanged();
    }
    public void timetableAdapter(){
        listViewTimetable.setAdapter(null);
        // A null divider removes the lines between timetable rows.
        listViewTimetable.setDivider(null);
        listViewTimetable.setAdapter(adapterTimetable);
        adapterTimetable.notifyDataSetChanged();
    }
    
    public void timetableFullscreenAdapter(){
    	listViewTimetable.setAdapter(null);
        listViewTimetable.setDivider(null);
        adapterTimetableFullscreen.notifyDataSetChanged();
    	listViewTimetable.setAdapter(adapterTimetableFullscreen);
    	adapterTimetableFullscreen.notifyDataSetChanged();

    }
    
    /**
     * On extra-large screens the status list layout is shown in place of the rectangle strip, and
     * on other sizes the strip is shown instead. In both cases the list gets the large adapter
     * with white dividers, and show() rebuilds the strip even when it is hidden.
     */
    public void bottomStatusBar() {
    	// The screen-size bits of screenLayout.
    	int size = (mainActivity.getResources().getConfiguration().screenLayout & 
                Configuration.SCREENLAYOUT_SIZE_MASK);
		if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			bottomStatusRectangleLayout.setVisibility(View.GONE);
			fullscreenStatusListLayout.setVisibility(View.VISIBLE);
		} else {
			bottomStatusRectangleLayout.setVisibility(View.VISIBLE);
			fullscreenStatusListLayout.setVisibility(View.GONE);
		}
		listBottomStatusBar.setAdapter(adapterBottomStatusBarListViewLarge);
		ColorDrawable divider = new ColorDrawable(mainActivity.getResources().getColor(R.color.white));
		listBottomStatusBar.setDivider(divider);
		// setDividerHeight takes pixels, so the gap stays 5 px at any density.
		listBottomStatusBar.setDividerHeight(5);
		adapterBottomStatusBarListViewLarge.notifyDataSetChanged();
		bottomStatusBar.show();
	}
 
    /**
     * Unlike bottomStatusBar(), this shows the list layout on every screen size, swaps in the
     * fullscreen adapter and does not rebuild the rectangle strip.
     */
    public void bottomStatusBarFullscreen() {
    	bottomStatusRectangleLayout.setVisibility(View.GONE);
    	fullscreenStatusListLayout.setVisibility(View.VISIBLE);
    	listBottomStatusBar.setAdapter(null);
    	listBottomStatusBar.setAdapter(adapterBottomStatusBarListViewFullscreen);
    	adapterBottomStatusBarListViewFullscreen.notifyDataSetChanged();
    }

}
