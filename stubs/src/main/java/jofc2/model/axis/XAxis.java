/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model.axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONString;
import org.json.JSONStringer;

/**
 * X axis: {"labels":{"labels":[…]}}, the labels being Label objects or plain strings.
 */
public class XAxis implements JSONString {

	private final List<Object> labels = new ArrayList<Object>();

	public void addLabels(Label... labels) {
		this.labels.addAll(Arrays.asList(labels));
	}

	public void addLabels(String... labels) {
		this.labels.addAll(Arrays.asList(labels));
	}

	public String toJSONString() {
		JSONStringer w = new JSONStringer();
		w.object();
		if (!labels.isEmpty()) {
			w.key("labels").object().key("labels").array();
			for (Object label : labels) {
				w.value(label);
			}
			w.endArray().endObject();
		}
		w.endObject();
		return w.toString();
	}
}
