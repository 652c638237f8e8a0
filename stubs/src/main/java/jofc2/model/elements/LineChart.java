/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.elements;

import java.util.Arrays;

import org.json.JSONString;
import org.json.JSONStringer;

/**
 * Line chart; values are {"value":…,"tip":…}.
 */
public class LineChart extends Element {

	public enum Style {
		NORMAL("line");

		private final String type;

		private Style(String type) {
			this.type = type;
		}
	}

	public LineChart(Style style) {
		super(style.type);
	}

	public void addDots(Dot... dots) {
		values.addAll(Arrays.asList(dots));
	}

	public static class Dot implements JSONString {

		private final Number value;
		private String tooltip;

		public Dot(Number value) {
			this.value = value;
		}

		public void setTooltip(String tooltip) {
			this.tooltip = tooltip;
		}

		public String toJSONString() {
			JSONStringer w = new JSONStringer();
			w.object();
			if (value != null) {
				w.key("value").value(value);
			}
			if (tooltip != null) {
				w.key("tip").value(tooltip);
			}
			w.endObject();
			return w.toString();
		}
	}
}
