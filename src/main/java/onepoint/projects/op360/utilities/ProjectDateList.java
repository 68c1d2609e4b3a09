/*
 * Turns a list of projects into ProjectDate entries, one per project in the same order, each built
 * from the project's start, finish and id. The list is assembled locally and stored only after
 * every entry is built. A project whose start is "/" gives an entry with its dates left unset.
 */
package onepoint.projects.op360.utilities;

import java.util.ArrayList;
import java.util.List;

import onepoint.projects.op360.json.Project;

public class ProjectDateList {
	private List<ProjectDate> projectDateList;

	public List<ProjectDate> getProjectDateList() {
		return projectDateList;
	}

	public void setProjectDateList(List<ProjectDate> projectDateList) {
		this.projectDateList = projectDateList;
	}

	public ProjectDateList() {}

    /**
     * Public constructor used to generate a List of ProjectDate, based on the given Project List
     * @param projectList project list
     */
	public ProjectDateList (List<Project> projectList){
		int projectListSize = projectList.size();
		Project project;
		String start, finish;
		List<ProjectDate> projectDateList = new ArrayList<ProjectDate>(); 
		long projectId;
        for (int projectCounter = 0; projectCounter < projectListSize; projectCounter ++) {
				project = projectList.get(projectCounter);
				start =  project.getStart();
			    finish =  project.getFinish();
				projectId = project.getId();
				// A null finish makes ProjectDate derive the finish from the start.
				ProjectDate projectDate = new ProjectDate(start, finish, projectId);		
				projectDateList.add(projectDate);
			}
		this.projectDateList = projectDateList;
	}
}
