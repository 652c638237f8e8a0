package com.talvador.web;

import com.drasario.common.onlineuser.OnlineUserManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * Base of the employee-record tests: plain SQL on the test database, multipart requests
 * as a browser sends them, import sheets made from the shipped templates, and logout after each
 * case.
 */
public abstract class RecordTestSupport {

	@After
	public void logout() {
		// This ends user "1"'s login and drops the log rows it wrote, so each case starts logged
		// out.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		sql("delete from oa_tbl_syslog where logEmpId=1");
	}

	/** Runs an insert/update/delete and commits. */
	public static int sql(String sql, Object... params) {
		return SqlRows.sql(sql, params);
	}

	public static List list(String sql, Object... params) {
		return SqlRows.list(sql, params);
	}

	/** The first row: its value, or its columns as Object[] (null when there is none). */
	public static Object value(String sql, Object... params) {
		List rows = list(sql, params);
		// Unlike SqlRows.value, a row of several columns is returned whole as Object[].
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static int intValue(String sql, Object... params) {
		// This throws NullPointerException when the query finds no row.
		return ((Number) value(sql, params)).intValue();
	}

	/**
	 * A multipart POST with one file part ("file") after the given form fields (name, value, ...);
	 * params are the query-string parameters the page puts in the form's action URL.
	 */
	public static MockHttpServletRequest multipart(String path, MockHttpSession session, String fileName, byte[] data,
			String[] formFields, String... params) throws Exception {
		// The boundary must not occur in the file data or in the field values.
		String boundary = "----recordboundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Fields go in name/value pairs. A trailing name without a value is dropped.
		for (int i = 0; i + 1 < formFields.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + formFields[i] + "\"\r\n\r\n"
					+ formFields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		// The file part always comes last, after the form fields.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(data);
		// The CRLF ends the file data. A boundary followed by "--" closes the body.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		// params become request parameters, not body parts, just as the action URL's query string
		// would.
		MockHttpServletRequest request = StrutsTestSupport.request(path, session, params);
		request.setContentType("multipart/form-data; boundary=" + boundary);
		request.setContent(body.toByteArray());
		return request;
	}

	/** The shipped import template /template/name.xls with the given data rows under its header. */
	public static byte[] sheet(String name, String[]... rows) throws Exception {
		InputStream in = RecordTestSupport.class.getResourceAsStream("/template/" + name + ".xls");
		// Only the header row of the template's first sheet is kept. Data rows start at row 1.
		jxl.Cell[] header = Workbook.getWorkbook(in).getSheet(0).getRow(0);
		in.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(out);
		WritableSheet sheet = workbook.createSheet("Sheet1", 0);
		for (int c = 0; c < header.length; c++) {
			sheet.addCell(new Label(c, 0, header[c].getContents()));
		}
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				// Every cell is written as a text Label, numbers and dates included.
				sheet.addCell(new Label(c, r + 1, rows[r][c]));
			}
		}
		// write() must come before close(). Until then, out holds no complete workbook.
		workbook.write();
		workbook.close();
		return out.toByteArray();
	}

	/** The cells of an .xls download, row by row. */
	public static String[][] cells(byte[] xls) throws Exception {
		jxl.Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		String[][] cells = new String[sheet.getRows()][];
		for (int r = 0; r < cells.length; r++) {
			jxl.Cell[] row = sheet.getRow(r);
			// Rows can differ in length, because getRow returns cells only up to the last filled
			// one.
			cells[r] = new String[row.length];
			for (int c = 0; c < row.length; c++) {
				cells[r][c] = row[c].getContents();
			}
		}
		return cells;
	}
}
