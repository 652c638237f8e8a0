/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.elements;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONString;
import org.json.JSONStringer;
import org.json.JSONWriter;

/**
 * One chart element: {"type":…, the subclass's keys, "font-size":…,"tip":…,"values":[…]}.
 */
public abstract class Element implements JSONString {

	private final String type;
	private Integer fontSize;
	private String tooltip;
	protected final List<JSONString> values = new ArrayList<JSONString>();

	protected Element(String type) {
		this.type = type;
	}

	public void setFontSize(Integer fontSize) {
		this.fontSize = fontSize;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Keys of the subclass, written after "type".
	 */
	protected void writeProperties(JSONWriter w) {
	}

	public String toJSONString() {
		JSONStringer w = new JSONStringer();
		w.object();
		w.key("type").value(type);
		writeProperties(w);
		if (fontSize != null) {
			w.key("font-size").value(fontSize);
		}
		if (tooltip != null) {
			w.key("tip").value(tooltip);
		}
		w.key("values").array();
		for (JSONString value : values) {
			w.value(value);
		}
		w.endArray();
		w.endObject();
		return w.toString();
	}
}
