/*
 * Holds one project plan's dates, effort, cost figures and completion, as read from JSON or from
 * the plans table by DatabaseHandler, which stores each property in its own column and reads it
 * back by position. The cost variance sits in a nested CostVariancesPercent object, and
 * getExpectedCostsTotalColor turns its sign into a code.
 */
package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are skipped, so extra properties in the input do not make Jackson fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectPlan {

	private long id;

	private int actualCostsTotal;

	private int baseCostTotal;

	private int baseEffort;

	private float complete;

	/**
	 * Dates are kept as the strings received; nothing here parses them.
	 */
	private String created;

	private float effortVariancesPercent;

	private float expectedCostsTotal;

	private int expectedEffort;

	private String finish;

	private String modified;

	/**
	 * Boxed so it can be null; DatabaseHandler stores it in a TEXT column and joins it against
	 * project ids.
	 */
	private Long projectNode;

	private String start;

	/**
	 * Created eagerly so getExpectedCostsTotalColor and DatabaseHandler can call getCosts or
	 * setCosts on a fresh plan without a null check; passing null to the setter would make those
	 * calls throw NullPointerException.
	 */
	private CostVariancesPercent costVariancesPercent = new CostVariancesPercent();

    public float getExpectedCostsTotal() {
        return expectedCostsTotal;
    }

	public void setExpectedCostsTotal(float expectedCostsTotal) {
		this.expectedCostsTotal = expectedCostsTotal;
	}

	public CostVariancesPercent getCostVariancesPercent() {
		return costVariancesPercent;
	}

	public void setCostVariancesPercent(CostVariancesPercent costVariancesPercent) {
		this.costVariancesPercent = costVariancesPercent;
	}

    public float getEffortVariancesPercent() {
        return effortVariancesPercent;
    }

	public void setEffortVariancesPercent(float effortVariancesPercent) {
		this.effortVariancesPercent = effortVariancesPercent;
	}

	public float getComplete() {
		return complete;
	}

	public void setComplete(float complete) {
		this.complete = complete;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public Long getProjectNode() {
		return projectNode;
	}

	public void setProjectNode(Long projectNode) {
		this.projectNode = projectNode;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public int getActualCostsTotal() {
		return actualCostsTotal;
	}

	public void setActualCostsTotal(int actualCostsTotal) {
		this.actualCostsTotal = actualCostsTotal;
	}

	public int getExpectedEffort() {
		return expectedEffort;
	}

	public void setExpectedEffort(int expectedEffort) {
		this.expectedEffort = expectedEffort;
	}

	public int getBaseEffort() {
		return baseEffort;
	}

	public void setBaseEffort(int baseEffort) {
		this.baseEffort = baseEffort;
	}

	public int getBaseCostTotal() {
		return baseCostTotal;
	}

	public void setBaseCostTotal(int baseCostTotal) {
		this.baseCostTotal = baseCostTotal;
	}

	// 0 for a positive cost variance, 1 for a negative one, -1 for none
	public int getExpectedCostsTotalColor() {
		// A NaN cost fails both comparisons and yields -1, the same as zero.
		return costVariancesPercent.getCosts() > 0 ? 0
				: costVariancesPercent.getCosts() < 0 ? 1 : -1;
	}
}
