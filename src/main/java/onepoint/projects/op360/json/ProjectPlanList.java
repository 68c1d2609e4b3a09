/*
 * Holds the list of project plans that DatabaseHandler.addProjectPlanList writes row by row into
 * its table.
 */
package onepoint.projects.op360.json;

import java.util.List;

public class ProjectPlanList {

	private List<ProjectPlan> projectPlan;

	public List<ProjectPlan> getProjectPlan() {
		return projectPlan;
	}

	public void setProject(List<ProjectPlan> projectPlanList) {
		this.projectPlan = projectPlanList;
	}
}
