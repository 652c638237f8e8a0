/*
 * Sends chart requests to /ofc2.do and parses each answer as chart JSON, checking that the pie,
 * bar and line kinds each turn one request string into the expected elements, values, labels and
 * axis scaling. Each request string is a chart kind, then "@@@", then the encoded title and value
 * pairs, which the tests read back through the parsed JSON.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;

import com.talvador.web.StrutsTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class Ofc2ActionTest {

	/** 性别@@3,男@5,女@ with the names escaped as the page escapes them. */
	private static final String DATA = "%u6027%u522B@@3,%u7537@5,%u5973@";

	/**
	 * The request has no session and only the actionmethod parameter; an answer that is not JSON
	 * makes the JSONObject constructor throw, which fails the test.
	 */
	private JSONObject chart(String actionmethod) throws Exception {
		return new JSONObject(StrutsTestSupport.send("/ofc2.do", null, "actionmethod", actionmethod).getContentAsString());
	}

	@Test
	public void pieHasOneSlicePerValue() throws Exception {
		JSONObject chart = chart("pie@@@" + DATA);
		assertEquals("性别分布图", chart.getJSONObject("title").getString("text"));
		JSONObject pie = chart.getJSONArray("elements").getJSONObject(0);
		assertEquals("pie", pie.getString("type"));
		assertEquals(-90, pie.getInt("start-angle"));
		JSONArray values = pie.getJSONArray("values");
		// DATA carries two name and value pairs, so the pie gets two slices in request order.
		assertEquals(2, values.length());
		assertEquals(3, values.getJSONObject(0).getInt("value"));
		assertEquals("女", values.getJSONObject(1).getString("label"));
	}

	@Test
	public void barScalesYAxisToTheLargestValue() throws Exception {
		JSONObject chart = chart("bar@@@%u5E74%u9F84@@12,%u4E00%u5341@30,%u4E8C%u5341@");
		JSONObject bar = chart.getJSONArray("elements").getJSONObject(0);
		assertEquals("bar_glass", bar.getString("type"));
		assertEquals(30, bar.getJSONArray("values").getJSONObject(1).getInt("top"));
		assertEquals("二十#val#人", bar.getJSONArray("values").getJSONObject(1).getString("tip"));
		// The second bar's top of 30 is the largest value, so the y-axis max is 30 and a step of 3
		// divides it into ten.
		assertEquals(3, chart.getJSONObject("y_axis").getInt("steps"));
		assertEquals(30.0, chart.getJSONObject("y_axis").getDouble("max"), 0);
		// x-axis labels are written one character a line
		JSONObject label = chart.getJSONObject("x_axis").getJSONObject("labels").getJSONArray("labels").getJSONObject(0);
		assertEquals("一\r十", label.getString("text"));
	}

	@Test
	public void lineHasOneDotAndLabelPerValue() throws Exception {
		JSONObject chart = chart("line@@@" + DATA);
		JSONObject line = chart.getJSONArray("elements").getJSONObject(0);
		assertEquals("line", line.getString("type"));
		assertEquals(5, line.getJSONArray("values").getJSONObject(1).getInt("value"));
		// Line labels are plain strings in the labels array, where the bar chart's labels are
		// objects with a text field.
		assertEquals("男", chart.getJSONObject("x_axis").getJSONObject("labels").getJSONArray("labels").getString(0));
		// With a largest value of 5 this chart's y-axis step is 1.
		assertEquals(1, chart.getJSONObject("y_axis").getInt("steps"));
	}
}
