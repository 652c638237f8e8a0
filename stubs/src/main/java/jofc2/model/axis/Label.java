/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.axis;

import org.json.JSONString;
import org.json.JSONStringer;

/**
 * One x-axis label: {"text":…,"style":…}.
 */
public class Label implements JSONString {

	private String text;
	private String style;

	public void setText(String text) {
		this.text = text;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String toJSONString() {
		JSONStringer w = new JSONStringer();
		w.object();
		if (text != null) {
			w.key("text").value(text);
		}
		if (style != null) {
			w.key("style").value(style);
		}
		w.endObject();
		return w.toString();
	}
}
