/*
 * Stand-in for jofc2 (Open Flash Chart 2 for Java), written from its callers in this project
 * (not the published jofc2). It writes the JSON that Open Flash Chart 2 reads; null fields are left out.
 */
package jofc2.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jofc2.model.axis.XAxis;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.Element;

import org.json.JSONString;
import org.json.JSONStringer;

/**
 * The chart: title, elements and axes; toString() gives its JSON.
 */
public class Chart implements JSONString {

	private final String title;
	private final String style;
	private XAxis xAxis;
	private YAxis yAxis;
	private final List<Element> elements = new ArrayList<Element>();

	public Chart(String title, String style) {
		this.title = title;
		this.style = style;
	}

	public void setXAxis(XAxis xAxis) {
		this.xAxis = xAxis;
	}

	public void setYAxis(YAxis yAxis) {
		this.yAxis = yAxis;
	}

	public void addElements(Element... elements) {
		this.elements.addAll(Arrays.asList(elements));
	}

	public String toJSONString() {
		JSONStringer w = new JSONStringer();
		w.object();
		if (title != null) {
			w.key("title").object().key("text").value(title);
			if (style != null) {
				w.key("style").value(style);
			}
			w.endObject();
		}
		w.key("elements").array();
		for (Element element : elements) {
			w.value(element);
		}
		w.endArray();
		if (xAxis != null) {
			w.key("x_axis").value(xAxis);
		}
		if (yAxis != null) {
			w.key("y_axis").value(yAxis);
		}
		w.endObject();
		return w.toString();
	}

	@Override
	public String toString() {
		return toJSONString();
	}
}
