package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * projectStatus stays null when the key is absent from the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ProjectStatusList {

	private List<ProjectStatus> projectStatus;

	public List<ProjectStatus> getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(List<ProjectStatus> projectStatus) {
		this.projectStatus = projectStatus;
	}
}
