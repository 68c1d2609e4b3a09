package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A project status as listProjectStatuses sends it; unknown JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectStatus {

	private long id;

	private String name;

	/**
	 * A "#RRGGBB" text for Color.parseColor.
	 */
	private String rgbColor;

	private int sequence;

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

	public String getRgbColor() {
		return rgbColor;
	}

	public void setRgbColor(String rgbColor) {
		this.rgbColor = rgbColor;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
