/*
 * Stand-in for jofc2's bundled org.json, written from its callers in this project
 * (not the published jofc2). It hands the work on to org.json.
 */
package jofc2.org.json;

/**
 * JSON array over org.json.JSONArray; objects in it come back as jofc2.org.json.JSONObject.
 */
public class JSONArray {

	private final org.json.JSONArray json;

	/**
	 * Package-private in this stub, unlike org.json's JSONArray, which has public constructors,
	 * e.g. from JSON text.
	 */
	JSONArray(org.json.JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public Object get(int index) throws JSONException {
		try {
			return JSONObject.wrap(json.get(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}
}
