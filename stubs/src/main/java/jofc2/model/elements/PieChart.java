/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.elements;

import org.json.JSONString;
import org.json.JSONStringer;
import org.json.JSONWriter;

/**
 * Pie chart: {"type":"pie","start-angle":…,"colours":[…],…}; values are {"value":…,"label":…}.
 */
public class PieChart extends Element {

	private Integer startAngle;
	private String[] colours;

	public PieChart() {
		super("pie");
	}

	public void addSlice(Number value, String label) {
		values.add(new Slice(value, label));
	}

	public void setStartAngle(Integer startAngle) {
		this.startAngle = startAngle;
	}

	public void setColours(String... colours) {
		this.colours = colours;
	}

	@Override
	protected void writeProperties(JSONWriter w) {
		if (startAngle != null) {
			w.key("start-angle").value(startAngle);
		}
		if (colours != null) {
			w.key("colours").array();
			for (String colour : colours) {
				w.value(colour);
			}
			w.endArray();
		}
	}

	private static class Slice implements JSONString {

		private final Number value;
		private final String label;

		Slice(Number value, String label) {
			this.value = value;
			this.label = label;
		}

		public String toJSONString() {
			JSONStringer w = new JSONStringer();
			w.object();
			if (value != null) {
				w.key("value").value(value);
			}
			if (label != null) {
				w.key("label").value(label);
			}
			w.endObject();
			return w.toString();
		}
	}
}
