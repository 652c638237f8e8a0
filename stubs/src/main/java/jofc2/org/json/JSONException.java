/*
 * Stand-in for jofc2's bundled org.json, written from its callers in this project
 * (not the published jofc2). It hands the work on to org.json.
 */
package jofc2.org.json;

/**
 * Thrown when JSON text cannot be parsed or a key is missing or of the wrong type.
 */
public class JSONException extends org.json.JSONException {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
