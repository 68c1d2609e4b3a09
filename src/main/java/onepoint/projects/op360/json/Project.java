package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A project as listMyProjects sends it in projectNode and as DatabaseHandler stores it; unknown
 * JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Project {

	private long id;

	private String name;

	private String description;

	/**
	 * Dates as text, yyyy-MM-dd.
	 */
	private String start;

	private String finish;

	private int budget;

	/**
	 * 0, 1 and 2 are green, yellow and red.
	 */
	private int trafficLight;

	/**
	 * The id of the project's status, as text.
	 */
	private String projectStatus;

	private int priority;

	private String number;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public int getBudget() {
		return budget;
	}

	public void setBudget(int budget) {
		this.budget = budget;
	}

	public int getTrafficLight() {
		return trafficLight;
	}

	public void setTrafficLight(int trafficLight) {
		this.trafficLight = trafficLight;
	}

	public String getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
