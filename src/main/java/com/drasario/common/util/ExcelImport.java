/*
 * Runs data maintenance from Excel sheets read with JXL. Each method opens a fixed workbook and
 * walks the rows of its first sheet. Depending on the method, it updates or inserts records
 * through a Hibernate session taken from a DAO, checks rows against the database and prints the
 * outcome, or only prints derived values. A method that begins a transaction commits once after
 * its loop, so all rows of a run share that transaction, and caught errors are only printed. The
 * methods share no state.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.OtherSalaryItemDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.OtherSalaryDetail;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * <p>
 * 类描述：xls导入类
 * </p>
 */

public class ExcelImport {

	public void importbank() {
		try {

			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();

			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(new File("c:\\02.xls"));
			Sheet sh = wb.getSheet(0);
			// 获取有效行数
			int rowCount = sh.getRows();
			int i = 0;
			// Row 0 is skipped as a header, and the columns are employee number, name, account and
			// bank. A row with fewer than four cells throws, which jumps to the catch block and
			// skips the commit.
			for (i = 1; i < rowCount; i++) {
				Cell[] ce = sh.getRow(i);
				System.out.print(i + "  ");
				System.out.print(" 工号:");
				System.out.print(ce[0].getContents().toString().trim());
				System.out.print(" 姓名:");
				System.out.print(ce[1].getContents().toString().trim());
				System.out.print(" 账号:");
				System.out.print(ce[2].getContents().toString().trim());
				System.out.print(" 银行:");
				System.out.print(ce[3].getContents().toString().trim());
				System.out.println();
				// Bank id defaults to 1 and becomes 2 only for the exact name "工商银行", so any other
				// bank name maps to 1.
				Integer bankId = 1;
				if ("工商银行".equals(ce[3].getContents().toString().trim())) {
					bankId = 2;// 工行
				}
				int payType = 1;
				String bankAccount = ce[2].getContents().toString().trim();
				// For a cash row the account cell reads "现金", so payType becomes 3 and the stored
				// account is empty. Otherwise payType stays 1, the bank type.
				if ("现金".equals(bankAccount)) {
					payType = 3;// 现金
					bankAccount = "";
				}
				// payType and bankId are ints built into the HQL text, while the account and
				// employee number are bound as parameters.
				String hql = "update com.talvador.domain.EmployeeFile as empfile set empfile.payType="
						+ payType
						+ " ,bankId="
						+ bankId
						+ ",bankAccount=:bankAccount";
				hql += " where empfile.empNo=:empNo";

				int result = session.createQuery(hql)
						.setString("bankAccount", bankAccount)
						.setString("empNo", ce[0].getContents().toString().trim())
						.executeUpdate();
				// The count is 0 when no EmployeeFile has that empNo and can exceed 1 when several
				// files share it.
				if (result > 0) {
					System.out.println("更新成功！");
				} else {
					System.err.println("更新失败！");
				}
			}
			tx.commit();
			session.close();
			wb.close();
			return;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method Name: compare
	 * Description: 对比员工姓名和工号是否一致
	 * void
	 */
	public void compare() {
		try {

			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();

			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(new File("d:\\03.xls"));
			Sheet sh = wb.getSheet(0);
			// 获取有效行数
			int rowCount = sh.getRows();
			int i = 0;
			// This is a read-only check with no transaction, and row 0 is skipped as a header.
			// Through native SQL on oa_tbl_employee, any row matching both the code and the name
			// counts as a match.
			for (i = 1; i < rowCount; i++) {
				Cell[] ce = sh.getRow(i);
				System.out.print(i + "  ");
				System.out.print(" 编号:");
				System.out.print(ce[0].getContents().toString().trim());
				System.out.print(" 姓名:");
				System.out.print(ce[1].getContents().toString().trim());
				System.out.println();
				String hql = "select empname from oa_tbl_employee as emp  where emp.empCode=:empCode";
				hql += " and emp.empName=:empName";
				int size = session.createSQLQuery(hql)
						.setString("empCode", ce[0].getContents().toString().trim())
						.setString("empName", ce[1].getContents().toString().trim())
						.list().size();
				if (size > 0) {
					System.out.println("对应！");
				} else {
					System.err.println(ce[1].getContents().toString().trim()
							+ "----------不对应！");
				}
			}
			session.close();
			wb.close();
			return;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method Name: doIdNo
	 * Description: 身份证号转化为出生日期
	 * void
	 */
	public void doIdNo() {
		try {

			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(new File("d:\\444.xls"));
			System.out.print(" 姓名:");
			System.out.print(" 身份证号:");
			System.out.print(" 出生日期:");
			System.out.print(" 年龄:");
			System.out.println();
			Sheet sh = wb.getSheet(0);
			int i = 0;
			// The row count is fixed at 1553 rather than read from the sheet, and row 0 is read as
			// data.
			for (i = 0; i < 1553; i++) {
				Cell[] ce = sh.getRow(i);
				String idno = ce[1].getContents().toString().trim();
				System.out.print(ce[0].getContents().toString().trim() + ",");
				System.out.print("'" + idno + ",");
				String yy, mm, dd;
				// In a 15-character number, zero-based characters 6–11 hold yymmdd. Two-digit
				// years under 20 get the prefix 20 and others get 19, so "85" becomes 1985.
				if (idno.length() == 15) {
					yy = idno.substring(6, 8);
					mm = idno.substring(8, 10);
					dd = idno.substring(10, 12);
					if (Integer.valueOf(yy) < 20) {
						yy = "20" + yy;
					} else {
						yy = "19" + yy;
					}
				} else if (idno.length() == 18) {
					// An 18-character number holds the four-digit year at characters 6–9, the
					// month at 10–11 and the day at 12–13.
					yy = idno.substring(6, 10);
					mm = idno.substring(10, 12);
					dd = idno.substring(12, 14);
				} else {
					// 身份证号位数不对时使用默认日期
					yy = "2009";
					mm = "01";
					dd = "01";
				}
				String birthday = yy + "-" + mm + "-" + dd;
				// Age is counted against the fixed year 2009 and ignores month and day, so 1985
				// gives 24 and the fallback date gives 0.
				int age = 2009 - Integer.valueOf(yy);
				// The fallback date and a zero age print as empty, so numbers of the wrong length
				// show only name and number.
				System.out.print(birthday.equals("2009-01-01") ? "" : birthday
						+ ",");
				System.out.print(age == 0 ? "" : age);
				System.out.println();
			}
			wb.close();
			return;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sichuan() {
		try {

			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(new File("d:\\01.xls"));
			Sheet sh = wb.getSheet(0);
			// 获取有效行数
			int rowCount = sh.getRows();
			int i = 0;
			// Starts at row 1500, so earlier rows are never checked and a sheet of 1500 rows or
			// fewer does nothing. The columns are code, name, employee number and id number.
			for (i = 1500; i < rowCount; i++) {
				Cell[] ce = sh.getRow(i);
				String code = ce[0].getContents().toString().trim();
				String name = ce[1].getContents().toString().trim();
				String no = ce[2].getContents().toString().trim();
				String idno = ce[3].getContents().toString().trim();

				List<EmployeeFile> list = session
						.createQuery("from com.talvador.domain.EmployeeFile where empNo=:empNo")
						.setString("empNo", no).list();
				for (EmployeeFile file : list) {
					// Each file with that empNo is compared with its linked employee, and any
					// mismatch in id number, name or code prints one line. A number with no file
					// prints nothing.
					if (!file.getOaTblEmployee().getIdNo().equals(idno)
							|| !file.getOaTblEmployee().getEmpName().equals(
									name)
							|| !file.getOaTblEmployee().getEmpCode().equals(
									code)) {
						System.out.println(name
								+ code + "设置错误");
					}
				}

			}
			tx.commit();
			session.close();
			wb.close();
			return;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method Name: importNZJ
	 * Description: 导入年终奖
	 * void
	 */
	public void importNZJ() {
		try {

			OtherSalaryItemDAO itemdao = new OtherSalaryItemDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			Session session = itemdao.getSession();
			Transaction tx = session.beginTransaction();

			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(new File("d:\\test.xls"));
			Sheet sh = wb.getSheet(0);
			// 获取有效行数
			int rowCount = sh.getRows();
			int i = 0;
			Date now = new Date();
			// Row 0 is read as data, not as a header. Columns 0–4 hold code, name, payable, tax
			// and paid amounts.
			for (i = 0; i < rowCount; i++) {
				Cell[] ce = sh.getRow(i);
				String code = ce[0].getContents().toString().trim();
				String name = ce[1].getContents().toString().trim();

				List<Employee> emplist = empdao
						.findByProperty("empCode", code);
				// A row is imported only when exactly one employee has the code and the name
				// matches; none or several matches print an error and skip the row.
				if (emplist.size() == 1) {
					Employee emp = (Employee) emplist.get(0);
					if (emp.getEmpName().equals(name)) {
						// 应发
						String payable = ce[2].getContents().toString().trim();
						// 税额
						String tax = ce[3].getContents().toString().trim();
						// 实发
						String paid = ce[4].getContents().toString().trim();
						OtherSalaryDetail itemdetail = new OtherSalaryDetail();
						// The id is the high 64 bits of a random UUID, so ids are not sequential.
						itemdetail.setId(UUID.randomUUID()
								.getMostSignificantBits());
						itemdetail.setEmpId(emp.getEmpId());
						itemdetail.setItemId(3);
						itemdetail.setDetailDesc("2010年年终奖");
						itemdetail.setPayableMoney(Double.valueOf(payable));
						itemdetail.setTaxMoney(Double.valueOf(tax));
						itemdetail.setPaidMoney(Double.valueOf(paid));
						itemdetail.setStatus((short) 0);
						itemdetail.setCreateTime(now);
						itemdetail.setModifyTime(now);
						itemdetail.setOperateId(826);
						itemdetail.setPeriodId(84);
						session.save(itemdetail);
						System.out
								.println((i + 1) + "：" + name + "导入成功");

						// Flushes pending inserts when the row index is a multiple of 20, such as
						// rows 0, 20 and 40, and only if that row was saved. The remaining inserts
						// go out at commit.
						if (i % 20 == 0) {
							session.flush();
						}
					} else {
						System.err.println(name + "与编号”" + code + "“不对呀！");
					}
				} else {
					System.err.println(code + "未找到对应员工！");
				}

			}
			tx.commit();
			session.close();
			wb.close();
			return;
		}

		catch (HibernateException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void main(String args[]) {
		// 读取xls文件
		ExcelImport xlsimp = new ExcelImport();
		xlsimp.importbank();
	}
}
