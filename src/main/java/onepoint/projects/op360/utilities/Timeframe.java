package onepoint.projects.op360.utilities;

import onepoint.projects.op360.activities.MainActivity;

/**
 * This class holds the active and inactive time of a project within the overall timeframe.
 */
public class Timeframe {

	private int activeProjectDays;
	private int activeProjectMonths;
	private int inactiveProjectMonths;

	private ProjectDate timeframeMinAndMaxDates;
	private ProjectDate projectDate;

	public int getActiveProjectDays() {
        return activeProjectDays;
    }

    public void setActiveProjectDays(int activeProjectDays) {
        this.activeProjectDays = activeProjectDays;
    }

	public int getInactiveProjectMonths() {
        return inactiveProjectMonths;
    }

    public void setInactiveProjectMonths(int inactiveProjectMonths) {
        this.inactiveProjectMonths = inactiveProjectMonths;
    }

	public int getActiveProjectMonths() {
        return activeProjectMonths;
    }

    public void setActiveProjectMonths(int activeProjectMonths) {
        this.activeProjectMonths = activeProjectMonths;
    }

	public ProjectDate getTimeframeMinAndMaxDates() {
        return timeframeMinAndMaxDates;
    }

    public void setTimeframeMinAndMaxDates(ProjectDate timeframeMinAndMaxDates) {
        this.timeframeMinAndMaxDates = timeframeMinAndMaxDates;
    }

	public ProjectDate getProjectDate() {
        return projectDate;
    }

    public void setProjectDate(ProjectDate projectDate) {
        this.projectDate = projectDate;
    }

	/**
	 * This constructor defines the amount of months and days that is both active
	 * and inactive for a project
	 * @param projectDate   This is a project's start and finish dates
	 * @param activity      The activity whose database provides the overall min and max dates
	 */
	public Timeframe(ProjectDate projectDate, MainActivity activity)	{
		// Both fields must be set before the define methods run, since they read them.
		this.projectDate = projectDate;
        // Index 0 is used as the overall start and index 1 as the overall finish.
        String[] timeframeMinAndMaxDates = activity.db.getMinAndMaxDates();
        this.timeframeMinAndMaxDates = new ProjectDate(timeframeMinAndMaxDates[0], timeframeMinAndMaxDates[1]);

		// The two calculations are independent of each other, so their order does not matter.
		defineInactiveProjectTime();
		defineActiveProjectTime();
	}

	/**
	 * Defines the number of months the project is inactive
	 */
	private void defineInactiveProjectTime()	{
		// Calculate how many months is the project inactive
		ProjectDate inactiveProjectDates = new ProjectDate(timeframeMinAndMaxDates.getStartS(), projectDate.getStartS());
		// The span runs from the overall start to the project's start, so these are the months
		// before the project begins. The count is filled in by this call before the getter reads
		// it.
		inactiveProjectDates.defineNumberOfMonths();
		this.inactiveProjectMonths = inactiveProjectDates.getNumberOfMonths();
	}

	/**
	 * Defines the number of months and day the project is active
	 */
	private void defineActiveProjectTime() {
		// Calculate how many months and days is the project active
		ProjectDate activeProjectDates = new ProjectDate(projectDate.getStartS(), projectDate.getFinishS());
		// Months and days are both measured over the same start-to-finish span and stored
		// separately.
		activeProjectDates.defineNumberOfMonths();
		activeProjectDates.defineNumberOfDays();
		this.activeProjectMonths = activeProjectDates.getNumberOfMonths();
		this.activeProjectDays = activeProjectDates.getNumberOfDays();
	}


}
