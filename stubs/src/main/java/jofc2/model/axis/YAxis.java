/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.axis;

import org.json.JSONString;
import org.json.JSONStringer;

/**
 * Y axis: {"steps":…,"max":…}.
 */
public class YAxis implements JSONString {

	private Integer steps;
	private Double max;

	public void setSteps(Integer steps) {
		this.steps = steps;
	}

	public Integer getSteps() {
		return steps;
	}

	public void setMax(Double max) {
		this.max = max;
	}

	public String toJSONString() {
		JSONStringer w = new JSONStringer();
		w.object();
		if (steps != null) {
			w.key("steps").value(steps);
		}
		if (max != null) {
			w.key("max").value(max);
		}
		w.endObject();
		return w.toString();
	}
}
