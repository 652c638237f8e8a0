/*
 * Stand-in for jofc2's bundled org.json, written from its callers in this project
 * (not the published jofc2). It hands the work on to org.json.
 */
package jofc2.org.json;

import java.util.Map;

/**
 * JSON object over org.json.JSONObject.
 */
public class JSONObject {

	private final org.json.JSONObject json;

	/**
	 * Parses JSON text; keys may be unquoted, as in "{items:[...]}".
	 */
	public JSONObject(String source) throws JSONException {
		try {
			this.json = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * Object of the map's entries.
	 */
	public JSONObject(Map<?, ?> map) {
		this.json = new org.json.JSONObject(map);
	}

	/**
	 * Object of the bean's getters, nested beans and lists of beans included.
	 */
	public JSONObject(Object bean) {
		this.json = new org.json.JSONObject(bean);
	}

	private JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	/**
	 * Wraps org.json values into the classes of this package.
	 */
	static Object wrap(Object value) {
		if (value instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) value);
		}
		if (value instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) value);
		}
		return value;
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(json.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * Numbers and numeric strings.
	 */
	public int getInt(String key) throws JSONException {
		try {
			return json.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	/**
	 * The value's text, also for numbers and booleans (e.g. {attributeValue:3} gives "3").
	 */
	public String getString(String key) throws JSONException {
		try {
			return json.get(key).toString();
		} catch (org.json.JSONException e) {
			throw new JSONException(e);
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
