/*
 * Lists the employees linked to a given employee's duty through findByHRLeader, for picking one of
 * them. buildTree loads the employee by empId, labels the root with that employee's name, and
 * passes the employee's duty id to buildNodeForSelect. buildNodeForSelect turns each returned
 * Employee into a leaf whose action is a complete selectthis call.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.util.ArrayList;
import java.util.List;

public class EmpSelectByDutyLeaderTreeBuilder {
	public TreeRoot buildTree(int empId) {
		EmployeeDAO empdao=new EmployeeDAO();
		Employee emp=empdao.findById(empId);
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("考勤主管-"+emp.getEmpName());
		// The root depends on the loaded employee having a duty, because its duty id selects which
		// employees are listed.
		root.setTreeNodes(buildNodeForSelect(emp.getOaTblDuty().getDutyId()));
		root.setTreeRootAction("javascript:void(0);");
		return root;
	}

	public List buildNodeForSelect(int dutyId) {
		List list = new ArrayList();
		EmployeeDAO empdao=new EmployeeDAO();
		List<Employee> emplist=empdao.findByHRLeader(dutyId);
		for(Employee emp:emplist){
			TreeNode node = new TreeNode();
			node.setTreeNodeId(emp.getEmpId().intValue()); // 设置节点ID
			node.setTreeNodeName(emp.getEmpName()); // 设置节点名称
			// The action holds six quoted arguments: employee id, name, department name, duty
			// name, title name and employee code. Each Java literal \\\" puts a backslash and a
			// double quote into the text. Only the four names go through
			// ContractCategoryTreeBuilder.jsEscape; the id and the code are inserted as they are.
			node.setTreeNodeAction("selectthis(\\\"" + emp.getEmpId() + "\\\",\\\"" + ContractCategoryTreeBuilder.jsEscape(emp.getEmpName())+ "\\\",\\\"" + ContractCategoryTreeBuilder.jsEscape(emp.getOaTblDepartment().getDeptName())+ "\\\",\\\"" + ContractCategoryTreeBuilder.jsEscape(emp.getOaTblDuty().getDutyName())+ "\\\",\\\"" + ContractCategoryTreeBuilder.jsEscape(emp.getOaTblTitle().getTitleName())+ "\\\",\\\"" + emp.getEmpCode()+ "\\\")"); // 设置节点链接地址
			list.add(node);
		}
		return list;
	}

}
