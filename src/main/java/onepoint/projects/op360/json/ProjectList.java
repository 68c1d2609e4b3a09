/*
 * Wraps the list of projects held in projectNode; unknown JSON fields are skipped, and
 * DatabaseHandler stores each element as one row.
 */
package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectList {

    private List<Project> projectNode;

	public List<Project> getProjectNode() {
		return projectNode;
	}

	public void setProjectNode(List<Project> projectNode) {
		this.projectNode = projectNode;
	}
}
