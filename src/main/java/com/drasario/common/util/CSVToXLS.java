/*
 * Converts one CSV file into a single-sheet xls with JExcelAPI: convert reads the file line by
 * line, splits each line with parseLine and writes each field as a text Label at its row and
 * column. The shared instance keeps no state between calls.
 */
package com.drasario.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 把导出业务写出的 CSV（平台默认编码，逗号分隔，第一行为标题）转成只有一个工作表的 xls，
 * 所有单元格按文本写入。
 */
public class CSVToXLS {

	private static CSVToXLS instance = new CSVToXLS();

	private CSVToXLS() {
	}

	public static CSVToXLS getInstance() {
		return instance;
	}

	public File convert(File csv, String xlsPath) throws Exception {
		File xls = new File(xlsPath);
		BufferedReader reader = new BufferedReader(new FileReader(csv));
		WritableWorkbook workbook = Workbook.createWorkbook(xls);
		try {
			WritableSheet sheet = workbook.createSheet("Sheet1", 0);
			String line;
			int row = 0;
			// Each physical line becomes one row, so a quoted field that holds a line break is
			// split across two rows.
			while ((line = reader.readLine()) != null) {
				List<String> fields = parseLine(line);
				for (int col = 0; col < fields.size(); col++) {
					sheet.addCell(new Label(col, row, fields.get(col)));
				}
				row++;
			}
			// Writes the cells to xlsPath; the finally block then closes the workbook and the
			// reader even when reading or adding a cell fails.
			workbook.write();
		} finally {
			workbook.close();
			reader.close();
		}
		return xls;
	}

	/**
	 * 以 " 开头的字段到后面紧跟逗号或行尾的 " 为止，其中的逗号和 " 原样保留（导出时引号不转义）。
	 */
	private List<String> parseLine(String line) {
		List<String> fields = new ArrayList<String>();
		int pos = 0;
		while (true) {
			int end;
			if (line.startsWith("\"", pos)) {
				// Looks for a quote followed by a comma after the opening quote; example: "a,b",c
				// yields the field a,b and continues at c.
				int close = line.indexOf("\",", pos + 1);
				if (close < 0) {
					// Last field: drop a closing quote when the line ends with one, otherwise take
					// the rest of the line; a lone quote at the very end yields an empty field.
					close = line.endsWith("\"") && line.length() > pos + 1 ? line.length() - 1 : line.length();
				}
				fields.add(line.substring(pos + 1, close));
				// Points at the comma after the closing quote, or at the end of the line, so pos =
				// end + 1 starts the next field.
				end = Math.min(close + 1, line.length());
			} else {
				end = line.indexOf(',', pos);
				if (end < 0) {
					end = line.length();
				}
				fields.add(line.substring(pos, end));
			}
			// Example: "a," gives the fields a and an empty string, because pos moves past the
			// comma to the end and one more field is added before stopping.
			if (end >= line.length()) {
				break;
			}
			pos = end + 1;
		}
		return fields;
	}
}
