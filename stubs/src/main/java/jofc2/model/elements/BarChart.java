/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.elements;

import java.util.Arrays;

import org.json.JSONString;
import org.json.JSONStringer;

/**
 * Bar chart; values are {"top":…,"colour":…,"tip":…}.
 */
public class BarChart extends Element {

	public enum Style {
		GLASS("bar_glass");

		private final String type;

		private Style(String type) {
			this.type = type;
		}
	}

	public BarChart(Style style) {
		super(style.type);
	}

	public void addBars(Bar... bars) {
		values.addAll(Arrays.asList(bars));
	}

	public static class Bar implements JSONString {

		private final Number top;
		private String colour;
		private String tooltip;

		public Bar(Number top, String colour) {
			this.top = top;
			this.colour = colour;
		}

		public void setColour(String colour) {
			this.colour = colour;
		}

		public void setTooltip(String tooltip) {
			this.tooltip = tooltip;
		}

		public String toJSONString() {
			JSONStringer w = new JSONStringer();
			w.object();
			if (top != null) {
				w.key("top").value(top);
			}
			if (colour != null) {
				w.key("colour").value(colour);
			}
			if (tooltip != null) {
				w.key("tip").value(tooltip);
			}
			w.endObject();
			return w.toString();
		}
	}
}
