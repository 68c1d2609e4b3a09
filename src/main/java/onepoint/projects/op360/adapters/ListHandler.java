/*
 * Loads projects, project statuses and project plans from the activity's database, sorts the
 * projects and pads the lists with blank rows so they fill the project list and timetable areas at
 * both normal and fullscreen height. The constructor runs everything in a fixed order. First the
 * lists are loaded and padded, then the status and plan lookup maps are built, then the date rows,
 * and last the id lookups over the padded project list. Other classes read the results through the
 * getters, which return the internal lists and maps themselves.
 */
package onepoint.projects.op360.adapters;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onepoint.projects.op360.R;
import onepoint.projects.op360.activities.MainActivity;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectPlan;
import onepoint.projects.op360.json.ProjectStatus;
import onepoint.projects.op360.utilities.Constants;
import onepoint.projects.op360.utilities.ProjectDate;
import onepoint.projects.op360.utilities.ProjectDateList;
import onepoint.projects.op360.utilities.StringUtils;

public class ListHandler {
	private MainActivity mainActivity;
	/**
	 * Static, so all instances share it. The constructor first stores a pixel value here, which
	 * fillProjectLists replaces with the dp value before using it for padding.
	 */
	private static int PROJECT_LIST_ITEM_HEIGHT;
	private ProjectDateList projectDateListObject;
	private StringUtils stringUtils;

	private List<Project> projectList;
	private List<ProjectStatus> projectStatusList;
	private List<ProjectPlan> projectPlanList;
	
	/**
	 * Copy of the padded projectList, padded further up to the fullscreen height.
	 */
	private List<Project> projectListFullscreen;
	private List<ProjectDate> projectDateList;
	private List<ProjectDate> projectDateListFullscreen;
	
	private Map<Integer, ProjectStatus> projectStatusSequenceMap;
	private Map<Long, ProjectStatus> projectStatusIdMap;
	private Map<Long, ProjectPlan> projectPlanMap;
	/**
	 * Maps each project id to its position in projectList, padding rows included.
	 */
	private Map<Long, Integer> idAndPositionMap;
	private Map<Long, Project> projectsMap;

	public Map<Long, Project> getProjectsMap() {
		return projectsMap;
	}

	public void setProjectsMap(Map<Long, Project> projectsMap) {
		this.projectsMap = projectsMap;
	}

	public List<ProjectPlan> getProjectPlanList() {
		return projectPlanList;
	}

	public Map<Long, Integer> getIdAndPositionMap() {
		return idAndPositionMap;
	}

	/**
	 * Sorts by the number, when present, then a space and the name; for example, number 12 with
	 * name Alpha compares as "12 Alpha". A project without a number compares by its name alone,
	 * and the string comparison itself is left to StringUtils.
	 */
	private Comparator<Project> comparator = new Comparator<Project>() {
		@Override
		public int compare(Project project1, Project project2) {
			String one = (project1.getNumber() == null ? "" : (project1.getNumber() + " ")) + project1.getName();
			String two = (project2.getNumber() == null ? "" : (project2.getNumber() + " ")) + project2.getName();
			
			// Collation and number aware comparison of "number name".
			return StringUtils.nullSafeCollationAndNumberAwareStringCompare(one, two);
		}
		

	};

	/**
	 * Orders by status text using Constants.SORT_RULES. A new collator is built for each
	 * comparison, and if the rules fail to parse, plain String ordering is used instead.
	 */
	private static Comparator<Project> comparatorStatus = new Comparator<Project>() {
		@Override
		public int compare(Project project1, Project project2) {
			int compare;
			try {
				RuleBasedCollator collator = new RuleBasedCollator(Constants.SORT_RULES);
				final String leftValue = project1.getProjectStatus();
				final String rightValue = project2.getProjectStatus();
				
				compare = collator.compare(leftValue,rightValue);
			} catch (ParseException e) {
				System.out.println("Parse exception for rules");
				compare = project1.getProjectStatus().compareTo(project2.getProjectStatus());
			}
			return compare;
		}
	};
	
	public Map<Long, ProjectPlan> getProjectPlanMap() {
		return projectPlanMap;
	}

	public List<ProjectDate> getProjectDateList() {
		return projectDateList;
	}

	public List<ProjectDate> getProjectDateListFullscreen() {
		return projectDateListFullscreen;
	}

	public Map<Integer, ProjectStatus> getProjectStatusSequenceMap() {
		return projectStatusSequenceMap;
	}

	public Map<Long, ProjectStatus> getProjectStatusIdMap() {
		return projectStatusIdMap;
	}

	public List<ProjectStatus> getProjectStatusList() {
		return projectStatusList;
	}

	public List<Project> getProjectList() {
		return projectList;
	}

	public List<Project> getProjectListFullscreen() {
		return projectListFullscreen;
	}

	public ListHandler(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		stringUtils = new StringUtils();
		// The collator for the device locale is given to StringUtils before any sorting, since the
		// project comparator calls into StringUtils.
		Collator collator = Collator.getInstance(mainActivity.getResources().getConfiguration().locale);
		StringUtils.setCollator(collator);
		PROJECT_LIST_ITEM_HEIGHT = dpToPx(mainActivity.getResources().getInteger(
				R.integer.project_list_item_height_dp));
		// Order matters: the maps below read the lists loaded here, and the last two methods run
		// over the already padded projectList.
		fillListsFromDB();
		createMapProjectStatus();
		createMapProjectPlan();
		fillProjectDateList();
		createIdAndPositionMap();
		createProjectMap();
	}
	
	private void createProjectMap() {
		projectsMap = new HashMap<Long, Project>();
		for (int i = 0; i < projectList.size(); i++) {
			// All padding rows are one shared object, so they land on a single key; for a repeated
			// id the later project wins.
			projectsMap.put(projectList.get(i).getId(), projectList.get(i));
		}
	}

	private void createIdAndPositionMap() {
		idAndPositionMap = new HashMap<Long, Integer>();
		for (int i = 0; i < projectList.size(); i++) {
			// For a repeated id the last position is kept, so the shared padding object ends up at
			// the index of the last padding row.
			idAndPositionMap.put(projectList.get(i).getId(), i);
		}
	}

	private void createMapProjectStatus() {
		// Two lookups over the same statuses, by id and by sequence; for a repeated key the later
		// status in the list wins.
		projectStatusIdMap = new HashMap<Long, ProjectStatus>();
		projectStatusSequenceMap = new HashMap<Integer, ProjectStatus>();
		for (int i = 0; i < projectStatusList.size(); i++) {
			projectStatusIdMap.put(projectStatusList.get(i).getId(),
					projectStatusList.get(i));
		}
		for (int i = 0; i < projectStatusList.size(); i++) {
			projectStatusSequenceMap.put(projectStatusList.get(i).getSequence(),
					projectStatusList.get(i));
		}
	}

	private void createMapProjectPlan() {
		projectPlanMap = new HashMap<Long, ProjectPlan>();
		for (int i = 0; i < projectPlanList.size(); i++) {
			// Plans are keyed by project node, so a later plan for the same node replaces an
			// earlier one.
			projectPlanMap.put(projectPlanList.get(i).getProjectNode(),
					projectPlanList.get(i));
		}
	}

	/**
	 * This method is used for retrieving the data from the database. After
	 * obtaining the raw data it calls methods for setting the each object.
	 */

	private void fillListsFromDB() {
		projectList = mainActivity.db.getProjectList();
		projectStatusList = mainActivity.db.getProjectStatusList();
		projectPlanList = mainActivity.db.getProjectPlanList();
		// Sorting before padding keeps every blank row below the real projects.
		Collections.sort(projectList, comparator);
		fillProjectLists();
	}

	/**
	 * This method adds an empty project to the list as many times as necessary to
	 * fill out the space under the elements.
	 */
	private void fillProjectLists() {
		PROJECT_LIST_ITEM_HEIGHT = mainActivity.getResources().getInteger(
				R.integer.project_list_item_height_dp);
		// Each bound leaves one item height free: the list is filled up to the area's height minus
		// one row.
		int minNeededHeight = mainActivity.getLayoutDimensions()
				.getProjectListHeightPX()
				- dpToPx(PROJECT_LIST_ITEM_HEIGHT);
		int maxNeededHeight = mainActivity.getLayoutDimensions()
				.getProjectListHeightPXFullscreen()
				- dpToPx(PROJECT_LIST_ITEM_HEIGHT);

		Project emptyProject = new Project();

		// Example with 50 dp rows, density 2 and a 1050 px list area holding fewer than 10
		// projects: the bound is 950 px, so rows are added until 10 rows make 1000 px. That is
		// over 950, so the trailing blank row is dropped and 9 rows remain. With a 1000 px area
		// the bound is 900, and 9 rows fit exactly with nothing removed.
		while (dpToPx(projectList.size() * PROJECT_LIST_ITEM_HEIGHT) < minNeededHeight)
			projectList.add(emptyProject);

		// If padding overshoots the bound, one trailing padding row is dropped. A real project in
		// last place is never removed.
		if (dpToPx(projectList.size() * PROJECT_LIST_ITEM_HEIGHT) > minNeededHeight)
			if (projectList.get(projectList.size() - 1) == emptyProject) {
				// Only a padding row is removed, so a list of real projects taller than the bound
				// stays whole.
				projectList.remove(projectList.size() - 1);
			}

		// The fullscreen list starts from the trimmed normal list, keeping its projects and
		// padding object and only adding more blank rows.
		projectListFullscreen = new ArrayList<Project>(projectList);
		while (dpToPx(projectListFullscreen.size() * PROJECT_LIST_ITEM_HEIGHT) < maxNeededHeight) {
			projectListFullscreen.add(emptyProject);
		}

		if (dpToPx(projectListFullscreen.size() * PROJECT_LIST_ITEM_HEIGHT) > maxNeededHeight)
			if (projectListFullscreen.get(projectListFullscreen.size() - 1)
					== emptyProject) {
				projectListFullscreen.remove(projectListFullscreen.size() - 1);
			}
	}

	/**
	 * This is the main method used for creating ProjectDateList, which contains
	 * the data about start and end for each project.
	 */
	private void fillProjectDateList() {
		// The date rows come from a fresh database query, without the padding rows of projectList,
		// sorted like projectList so that each date row lines up with its project.
		List<Project> tmpList = mainActivity.db.getProjectList();
		Collections.sort(tmpList, comparator);
		// The date rows are built from the unpadded, sorted list.
		projectDateListObject = new ProjectDateList(tmpList);

		int LIST_ITEM_HEIGHT = mainActivity.getResources().getInteger(
				R.integer.timetable_list_item_height);
		// Each timetable bound subtracts the month header row and one item height, both converted
		// from dp, from the timetable height.
		int minNeedet = mainActivity.getLayoutDimensions()
				.getTimetableHeightPX()
				- dpToPx(mainActivity.getResources().getInteger(
						R.integer.horizonatal_name_month_list))
				- dpToPx(LIST_ITEM_HEIGHT);
		int maxNeedet = mainActivity.getLayoutDimensions()
				.getTimetableHeightPXFullscreen()
				- dpToPx(mainActivity.getResources().getInteger(
						R.integer.horizonatal_name_month_list))
				- dpToPx(LIST_ITEM_HEIGHT);

		projectDateList = projectDateListObject.getProjectDateList();
		// One shared "/" row is used for every padding entry; a trailing row whose start text is
		// "/" is treated as padding.
		ProjectDate projectDate = new ProjectDate("/", "/");
		while (dpToPx(projectDateList.size() * LIST_ITEM_HEIGHT) < minNeedet) {
			projectDateList.add(projectDate);
		}
		// This trim also runs when the height equals the bound exactly, unlike the other three,
		// which run only when it is exceeded.
		if (dpToPx(projectDateList.size() * LIST_ITEM_HEIGHT) >= minNeedet) {
			if (projectDateList.get(projectDateList.size() - 1).getStartS() == "/") {
				projectDateList.remove(projectDateList.size() - 1);
			}

		}

		// As with the projects, the fullscreen date list extends the trimmed normal list.
		projectDateListFullscreen = new ArrayList<ProjectDate>(projectDateList);
		while (dpToPx(projectDateListFullscreen.size() * LIST_ITEM_HEIGHT) < maxNeedet) {
			projectDateListFullscreen.add(projectDate);
		}
		if (dpToPx(projectDateListFullscreen.size() * LIST_ITEM_HEIGHT) > maxNeedet)
			if (projectDateListFullscreen
					.get(projectDateListFullscreen.size() - 1).getStartS() == "/") {
				projectDateListFullscreen
						.remove(projectDateListFullscreen.size() - 1);
			}
	}

	/**
	 * Multiplies by the display density and rounds to the nearest pixel; for example, 25 dp at
	 * density 1.5 gives 37.5, rounded to 38.
	 */
	private int dpToPx(int dp) {
		float px = dp
				* mainActivity.getResources().getDisplayMetrics().density;
		return Math.round(px);
	}
}
