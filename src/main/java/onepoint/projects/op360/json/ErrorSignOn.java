/*
 * Maps the JSON body of a failed sign-on: Jackson fills error with an ErrorMessage that holds the
 * message text, and it skips any other keys at both levels.
 */
package onepoint.projects.op360.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The body of a failed sign-on: {"error":{"message":"..."}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorSignOn {

	/**
	 * This stays null when the body has no error key.
	 */
	private ErrorMessage error;

	public ErrorMessage getError() {
		return error;
	}

	public void setError(ErrorMessage error) {
		this.error = error;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ErrorMessage {

		private String message;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
