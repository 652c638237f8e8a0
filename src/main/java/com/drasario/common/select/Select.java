/*
 * Renders the collected employees, departments, titles and teams as a JavaScript snippet: two var
 * declarations, then one insertObject call per item. Each collection method walks its list and
 * appends the output of the matching per-item converter. Every value goes through escapeJs before
 * it is placed between single quotes. toString fixes the output order: company name, current
 * department id, departments, employees, teams, titles. The getters hand out the lists themselves,
 * so callers such as SelectBuilder fill and sort them in place before calling toString.
 */
package com.drasario.common.select;

import com.drasario.domain.Department;
import com.drasario.domain.Employee;
import com.drasario.domain.Team;
import com.drasario.domain.Title;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Select类
 */
public class Select {
	/**
	 * Written out as the comName variable; a null value comes out as the text null because
	 * escapeJs uses String.valueOf.
	 */
	private String comName;
	/**
	 * Written out under the variable name thisDepId.
	 */
	private String thisDeptId;
	private List employees = new ArrayList(); 
	private List departments = new ArrayList();
	private List titles = new ArrayList();
	private List teams = new ArrayList();
	private List teamemps = new ArrayList();
	
	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public List getDepartments() {
		return departments;
	}
	
	public void setDepartments(List departments) {
		this.departments = departments;
	}
	
	public void addDepartment(Department department) {
		this.departments.add(department);
	}
	
	public List getEmployees() {
		return employees;
	}

	public void setEmployees(List employees) {
		this.employees = employees;
	}

	public void addEmployee(Employee employee) {
		this.employees.add(employee);
	}

	public List getTeamemps() {
		return teamemps;
	}

	public void setTeamemps(List teamemps) {
		this.teamemps = teamemps;
	}

	public List getTeams() {
		return teams;
	}

	public void setTeams(List teams) {
		this.teams = teams;
	}

	public String getThisDeptId() {
		return thisDeptId;
	}

	public void setThisDeptId(String thisDeptId) {
		this.thisDeptId = thisDeptId;
	}
	
	/**
	 * Yields an empty string for an empty list, and items appear in their current list order, so
	 * sort the list first if order matters.
	 */
	public String employeesToString() {
		StringBuffer strbuffer = new StringBuffer();
		Iterator iter = employees.iterator();
		while(iter.hasNext()) {
			Employee element = (Employee) iter.next();
			strbuffer.append(this.employeeToString(element));
		}
		
		return strbuffer.toString();
	}
	
	public String departmentsToString() {
		StringBuffer strbuffer = new StringBuffer();
		Iterator iter = departments.iterator();
		while(iter.hasNext()) {
			Department element = (Department) iter.next();
			strbuffer.append(this.departmentToString(element));
		}
		
		return strbuffer.toString();
	}
	
	public String titlesToString() {
		StringBuffer strbuffer = new StringBuffer();
		Iterator iter = titles.iterator();
		while(iter.hasNext()) {
			Title element = (Title) iter.next();
			strbuffer.append(this.titleToString(element));
		}
		
		return strbuffer.toString();
	}
	
	public String teamsToString() {
		StringBuffer strbuffer = new StringBuffer();
		Iterator iter = teams.iterator();
		while(iter.hasNext()) {
			Team element = (Team) iter.next();
			strbuffer.append(this.teamToString(element));
		}
		
		return strbuffer.toString();
	}
	
	private static String escapeJs(Object value) {
		String str = String.valueOf(value);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == 0x2028 || c == 0x2029) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reads the department and title ids through the employee, so both must be set or this throws.
	 */
	public String employeeToString(Employee emp) {
		String empstr = "new Employee('" + escapeJs(emp.getEmpId()) + "','" + escapeJs(emp.getEmpName()) + "','"
						+ escapeJs(emp.getOaTblDepartment().getDeptId()) + "','" + escapeJs(emp.getOaTblTitle().getTitleId()) + "')";
		empstr = "insertObject(myEmployee," + empstr + ");";
		
		return empstr;
	}
	
	public String departmentToString(Department dept) {
		String deptStr = "new Department('" + escapeJs(dept.getDeptId()) + "','" + escapeJs(dept.getDeptName()) + "','"
						+ escapeJs(dept.getParentId()) + "')";
		deptStr = "insertObject(myDepartment," + deptStr + ");";
		
		return deptStr;
	}
	
	public String titleToString(Title title) {
		String titleStr = "new Title('" + escapeJs(title.getTitleId()) + "','" + escapeJs(title.getTitleName()) + "')";
		titleStr = "insertObject(myTitle," + titleStr + ");";
		
		return titleStr;
	}
	
	/**
	 * After the team statement, appends one TeamPerson statement per entry of the comma-separated
	 * team list, dropping the first character of each entry; for example, a list a12,a34 yields
	 * members 12 and 34.
	 */
	public String teamToString(Team team) {
		String teamStr = "new Team('" + escapeJs(team.getTeamId()) + "','" + escapeJs(team.getTeamName()) + "')";
		teamStr = "insertObject(myTeam," + teamStr + ");";
		
		String teamList = team.getTeamList();
		// A leading or doubled comma yields empty entries, which the loop skips; split drops
		// trailing empty entries itself.
		String[] emps = teamList.split(",");
		
		// 每个成员条目去掉首字符前缀
		for (int i=0; i<emps.length; i++) {
			// Skipping empty entries keeps substring(1) from throwing on an empty string.
			if (emps[i].length() == 0) continue;
			teamStr += "insertObject(myTeamPerson,new TeamPerson('" + escapeJs(team.getTeamId()) + "','" 
					 + escapeJs(emps[i].substring(1)) + "','" + escapeJs(team.getTeamId()) + "'));";
		}
		
		return teamStr;
	}

	@Override
	public String toString() {
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("var comName = '" + escapeJs(comName) + "';");
		strbuffer.append("var thisDepId = '" + escapeJs(thisDeptId) + "';");
				
		strbuffer.append(departmentsToString());
		strbuffer.append(employeesToString());
		strbuffer.append(teamsToString());
		strbuffer.append(titlesToString());
	
		return strbuffer.toString();
	}

	public List getTitles() {
		return titles;
	}

	public void setTitles(List titles) {
		this.titles = titles;
	}
}
