/*
 * Stores projects, statuses and plans in DatabaseHandler before each test and reads them back
 * through its getters, counts and status rows. The fixture is built so that order matters:
 * projects go in as ids 3, 1, 2, statuses go in with the higher sequence first, and gamma has no
 * plan. A last test checks that every read closes what it opens.
 */
package onepoint.projects.op360.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import onepoint.projects.op360.adapters.StatusListViewItem;
import onepoint.projects.op360.json.Project;
import onepoint.projects.op360.json.ProjectList;
import onepoint.projects.op360.json.ProjectPlan;
import onepoint.projects.op360.json.ProjectPlanList;
import onepoint.projects.op360.json.ProjectStatus;
import onepoint.projects.op360.json.ProjectStatusList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/** The SQLite cache: what is stored comes back, with the counts and status rows built from it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    /**
     * A new test instance per test gets its own handler over the Robolectric application.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Before
    public void fill() {
        ProjectList projects = new ProjectList();
        // The projects go in neither by id nor by name; beta has no finish, and statuses 11 and 12
        // are shared between them.
        projects.setProjectNode(Arrays.asList(
                project(3, "gamma", "11", "2026-05-01", "2026-09-30"),
                project(1, "beta", "11", "2026-02-10", null),
                project(2, "Alpha", "12", "2026-03-01", "2026-12-31")));
        db.addProjectList(projects);
        ProjectStatusList statuses = new ProjectStatusList();
        statuses.setProjectStatus(Arrays.asList(status(12, "Done", 1), status(11, "Running", 0)));
        db.addProjectStatusList(statuses);
        ProjectPlanList plans = new ProjectPlanList();
        plans.setProject(Arrays.asList(plan(21, 1, 57.9f), plan(22, 2, 100f)));
        db.addProjectPlanList(plans);
    }

    @Test
    public void whatIsStoredComesBackAndReplacesTheOldSet() {
        List<Project> projects = db.getProjectList();
        // The list comes back in name order, not in the order the projects were inserted.
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), Arrays.asList(
                projects.get(0).getName(), projects.get(1).getName(), projects.get(2).getName()));
        Project beta = projects.get(1);
        assertEquals(1, beta.getId());
        assertEquals("beta project", beta.getDescription());
        assertEquals("2026-02-10", beta.getStart());
        assertNull(beta.getFinish());
        assertEquals(1000, beta.getBudget());
        assertEquals(2, beta.getTrafficLight());
        assertEquals("11", beta.getProjectStatus());
        assertEquals(4, beta.getPriority());
        // The number field is never set by the fixture, so it stays null after the round trip.
        assertNull(beta.getNumber());

        // "Running" was stored second but has sequence 0, so it comes first.
        assertEquals("Running", db.getProjectStatusList().get(0).getName());
        ProjectPlan plan = db.getProjectPlanList().get(0);
        assertEquals(Long.valueOf(1), plan.getProjectNode());
        assertEquals(57.9f, plan.getComplete(), 0.001f);
        assertEquals(-0.25f, plan.getCostVariancesPercent().getCosts(), 0.001f);
        assertEquals(1234.5f, plan.getExpectedCostsTotal(), 0.001f);
        assertEquals(120, plan.getExpectedEffort());
        // The earliest start is beta's 2026-02-10 and the latest finish is Alpha's 2026-12-31;
        // beta's missing finish does not count.
        assertArrayEquals(new String[] {"2026-02-10", "2026-12-31"}, db.getMinAndMaxDates());

        ProjectList one = new ProjectList();
        one.setProjectNode(Collections.singletonList(project(9, "delta", "12", "2026-01-01", null)));
        // Adding a list replaces the stored set, so only delta is left.
        db.addProjectList(one);
        assertEquals(1, db.getProjectList().size());
    }

    @Test
    public void statusCountsAndRowsFollowTheProjectsStatusAndPlan() {
        // Counts come back as text: status 11 belongs to gamma and beta, and an unused status
        // gives "0", not null.
        assertEquals("2", db.getStatusCount(11));
        assertEquals("1", db.getStatusCount(12));
        assertEquals("0", db.getStatusCount(13));

        List<StatusListViewItem> items = db.getStatusListItems();
        // Status rows are built only for projects with a plan, which leaves two.
        assertEquals("gamma has no plan", 2, items.size());
        // The order of the two rows is not fixed, so beta is picked by its id.
        StatusListViewItem beta = items.get(0).getProjectId() == 1 ? items.get(0) : items.get(1);
        assertEquals("beta", beta.getProjectName());
        // Progress 57.9 is shown as "57", cut off and not rounded.
        assertEquals("57", beta.getProgress());
        assertEquals(11, beta.getProjectStatus());
    }

    @Test
    public void everyReadClosesItsCursor() {
        // Clears the errors already recorded, so only the reads below are counted.
        ShadowCloseGuard.reset();
        db.getProjectList();
        db.getProjectStatusList();
        db.getProjectPlanList();
        db.getMinAndMaxDates();
        db.getStatusCount(11);
        db.getStatusListItems();
        assertEquals(0, ShadowCloseGuard.getErrors().size());
    }

    /**
     * Every project gets the same budget, traffic light and priority, and a description made from
     * its name.
     */
    private static Project project(long id, String name, String status, String start, String finish) {
        Project project = new Project();
        project.setId(id);
        project.setName(name);
        project.setDescription(name + " project");
        project.setProjectStatus(status);
        project.setStart(start);
        project.setFinish(finish);
        project.setBudget(1000);
        project.setTrafficLight(2);
        project.setPriority(4);
        return project;
    }

    private static ProjectStatus status(long id, String name, int sequence) {
        ProjectStatus status = new ProjectStatus();
        status.setId(id);
        status.setName(name);
        status.setRgbColor("#112233");
        status.setSequence(sequence);
        return status;
    }

    private static ProjectPlan plan(long id, long project, float complete) {
        ProjectPlan plan = new ProjectPlan();
        plan.setId(id);
        plan.setProjectNode(project);
        plan.setComplete(complete);
        plan.setExpectedEffort(120);
        plan.setExpectedCostsTotal(1234.5f);
        // The cost variance is set on the object the getter returns, so the plan must already hold
        // one.
        plan.getCostVariancesPercent().setCosts(-0.25f);
        return plan;
    }
}
