/*
 * Builds bar, pie and line charts from one text format, "title@@value,name@value,name@", and
 * passes each chart's toString form to the inherited renderChart. Each public method splits off
 * the title at "@@", splits the rest into entries at "@" and each entry at ",", parses the first
 * part as a double and unescapes the second as the label. Bar and line charts also track the
 * largest value to scale their y-axis, while the pie chart uses its own colour list and tooltip
 * placeholders. The methods share no state and can be called in any order.
 */
package com.talvador.business;

import com.drasario.common.util.EscapeUtil;
import com.drasario.common.util.MathUtil;
import com.drasario.common.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jofc2.model.Chart;
import jofc2.model.axis.Label;
import jofc2.model.axis.XAxis;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.BarChart;
import jofc2.model.elements.Element;
import jofc2.model.elements.LineChart;
import jofc2.model.elements.PieChart;

@SuppressWarnings("deprecation")
public class Ofc2Business extends AbstractBusiness {

	public Ofc2Business(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 绘制柱状图(dataString="title@@数字1,名字1@数字2,名字2@数字3,名字3@")
	 * 
	 * @param dataString
	 */
	public void bar(String dataString) {
		// A string with no "@@" makes index 1 fail with ArrayIndexOutOfBoundsException;
		// String.split drops the trailing empty entry, so "Age@@3,A@5,B@" gives title "Age" and
		// entries "3,A" and "5,B".
		String title = dataString.split("@@")[0];
		String[] dataStrArray = dataString.split("@@")[1].split("@");

		BarChart chart = new BarChart(BarChart.Style.GLASS);

		XAxis x = new XAxis();
		YAxis y = new YAxis();

		double maxnum = 0d;

		int total = 0;
		for (String str : dataStrArray) {
			String[] datas = str.split(",");
			// A non-numeric value throws NumberFormatException and an entry without a comma fails
			// at datas[1]; maxnum starts at 0, so data that is all negative leaves it at 0.
			double size = Double.valueOf(datas[0]);
			String tip = EscapeUtil.unescape2(datas[1]);

			BarChart.Bar bar = new BarChart.Bar(size, tip);
			bar.setColour("0x336699");
			// #val# is a chart placeholder replaced by the bar's own value, so the tooltip reads
			// name, value, then 人.
			bar.setTooltip(tip + "#val#人");

			if (size > maxnum) {
				maxnum = size;
			}

			total = (int) (total + size);// 计算总的数

			chart.addBars(bar);

			Label xLabel = new Label();
			xLabel.setStyle("font-size:12px;");
			xLabel.setText(StringUtil.addBRtoStr(tip));
			x.addLabels(xLabel);

		}

		chart.setFontSize(12);

		Chart flashChart = new Chart(EscapeUtil.unescape2(title) + "分布图",
				"font-size:14px;font-weight:bold;");

		// The axis is ten steps tall, with the step width chosen by MathUtil.getStepWidth from the
		// largest value, so its top sits at ten times that width.
		y.setSteps(MathUtil.getStepWidth(maxnum));
		y.setMax(y.getSteps() * 10.0);

		flashChart.setYAxis(y);
		flashChart.setXAxis(x);

		flashChart.addElements(chart);

		renderChart(flashChart.toString());

	}

	/**
	 * 绘制饼图(dataString="title@@数字1,名字1@数字2,名字2@数字3,名字3@")
	 * 
	 * @param dataString
	 */
	public void pie(String dataString) {
		String title = dataString.split("@@")[0];
		String[] dataStrArray = dataString.split("@@")[1].split("@");

		PieChart piechart = new PieChart();

		int total = 0;
		for (String str : dataStrArray) {
			String[] datas = str.split(",");

			double size = Double.valueOf(datas[0]);
			String tip = EscapeUtil.unescape2(datas[1]);
			total = (int) (total + size);

			piechart.addSlice(size, tip);

			// The tooltip and font size are the same for every slice, so setting them on each pass
			// gives the same result as setting them once; #label#, #val#, #total# and #percent#
			// are filled in per slice by the chart.
			piechart
					.setTooltip("#label##val#人/共#total#人<br>占百分之 #percent#");
			piechart.setFontSize(12);
		}
		piechart.setStartAngle(-90);
		piechart.setColours(new String[] { "0x336699", "0x88AACC", "0x999933",
				"0x666699", "0xCC9933", "0x006666", "0x3399FF", "0x993300",
				"0xAAAA77", "0x666666", "0xFFCC66", "0x6699CC", "0x663366",
				"0x9999CC", "0xAAAAAA", "0x669999", "0xBBBB55", "0xCC6600",
				"0x9999FF", "0x0066CC", "0x99CCCC", "0x999999", "0xFFCC00",
				"0x009999", "0x99CC33", "0xFF9900", "0x999966", "0x66CCCC",
				"0x339966", "0xCCCC33" });

		Chart flashChart = new Chart(EscapeUtil.unescape2(title) + "分布图",
				"font-size:14px;font-weight:bold;");

		flashChart.addElements(piechart);

		renderChart(flashChart.toString());

	}

	/**
	 * 绘制线图(dataString="title@@数字1,名字1@数字2,名字2@数字3,名字3@")
	 * 
	 * @param dataString
	 */
	public void line(String dataString) {
		String title = dataString.split("@@")[0];
		String[] dataStrArray = dataString.split("@@")[1].split("@");

		LineChart linechart = new LineChart(LineChart.Style.NORMAL);

		int total = 0;
		double maxnum = 0d;
		XAxis x = new XAxis();
		YAxis y = new YAxis();

		for (String str : dataStrArray) {
			String[] datas = str.split(",");
			double size = Double.valueOf(datas[0]);
			if (size > maxnum) {
				maxnum = size;
			}
			LineChart.Dot dot = new LineChart.Dot(size);
			String tip = EscapeUtil.unescape2(datas[1]);
			total = (int) (total + size);
			dot.setTooltip(tip + "#val#人");

			linechart.addDots(dot);

			// Labels are added here as plain strings, so they keep the axis default style rather
			// than the 12px style given to the bar chart labels.
			x.addLabels(StringUtil.addBRtoStr(tip));
		}

		linechart.setFontSize(12);

		Chart flashChart = new Chart(EscapeUtil.unescape2(title) + "分布图",
				"font-size:14px;font-weight:bold;");

		y.setSteps(MathUtil.getStepWidth(maxnum));
		y.setMax(y.getSteps() * 10.0);

		flashChart.setYAxis(y);
		flashChart.setXAxis(x);
		flashChart.addElements(linechart);

		renderChart(flashChart.toString());

	}

}
