package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped; costs stays 0 when the key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CostVariancesPercent {

	private float costs;

	/**
	 * @return the costs
	 */
	public float getCosts() {
		return costs;
	}

	/**
	 * @param costs
	 *            the costs to set
	 */
	public void setCosts(float costs) {
		this.costs = costs;
	}

}
