package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to a successful sign-on: the signed-on user's name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignOn {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
