/*
 * A plain holder for one row of the status list: a project's id and name, its progress as text,
 * its status id as a number and a color text, each set and read through the accessors.
 */
package onepoint.projects.op360.adapters;

/**
 * One row of DatabaseHandler.getStatusListItems: a project with its completion and status.
 */
public class StatusListViewItem {

	private long projectId;
	private String projectName;
	private String progress;
	/**
	 * Project keeps the status id as text, but this row holds it as a long.
	 */
	private long projectStatus;
	private String color;

	public long getProjectId() {
		return projectId;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public long getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(long projectStatus) {
		this.projectStatus = projectStatus;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
