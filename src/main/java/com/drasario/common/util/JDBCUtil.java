/*
 * Builds where-clause text that restricts a column to chosen ids, lists table names through JDBC
 * metadata, and stores a TreeRoot as Department rows. parseDeptWhere turns a comma-separated id
 * list into "obj=id" terms joined by "or". The three parseSub...Where methods walk parent-to-child
 * links depth-first through a DAO and return " or obj=id" for each descendant, meant to follow a
 * clause for the parent itself. saveTree and saveSubTree recurse the same way but write rows
 * instead.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.ContractCategoryDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.domain.ContractCategory;
import com.talvador.domain.DataDicItem;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JDBCUtil {
	
	/**
	 * Lists every table name the metadata call returns for schema "drasario". On failure it prints
	 * and returns whatever was collected so far, possibly an empty list; the connection is
	 * closed before returning.
	 */
	public ArrayList getAllTableName()throws Exception{
		ResultSet rsets = null;
		
		String url = "jdbc:mysql://localhost:3306/drasario?user=root&password=password";
		Class.forName("com.mysql.jdbc.Driver");
		Connection conn = DriverManager.getConnection(url);

		ArrayList<String> tableArrayList = new ArrayList<String>();

		try {
			

			DatabaseMetaData data = conn.getMetaData();
			// Null catalog and types with table pattern "%" request every table of every type in
			// the named schema.
			rsets = data.getTables(null, "drasario", "%", null);

			data.getColumns("drasario", "drasario","hr_tbl_employeefile", "");

			while (rsets.next()) {
				tableArrayList.add(rsets.getString("TABLE_NAME"));
			}
			
			return tableArrayList;
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		} finally {
			// The nested finally closes the connection even when closing the result set throws.
			try {
				if (rsets != null) {
					rsets.close();
				}
			} finally {
				conn.close();
			}
		}
		return tableArrayList;
	}

	/**
	 * "ALL" gives " 1 = 1", which matches every row, and "NO" gives an obj=-1 condition. Otherwise
	 * each comma-separated token becomes obj=n, joined by "or". A blank token becomes obj=0, and a
	 * non-integer one throws NumberFormatException. Example: "1,,5" gives obj=1, obj=0 and obj=5
	 * joined by "or".
	 */
	public static String parseDeptWhere(String deptStr,String deptObj) {
		StringBuffer strbuffer = new StringBuffer();
		if("ALL".equals(deptStr)){
			strbuffer.append(" 1 = 1");
		}else if("NO".equals(deptStr)){
			strbuffer.append(" "+deptObj+"=");
			strbuffer.append("-1");
		}else{
			String[] deptarray = deptStr.split(",");
			for(int i=0;i<deptarray.length;i++){
				if("".equals(deptarray[i].trim())){
					strbuffer.append(" "+deptObj+"=");
					strbuffer.append("0");
	            }else{
	            	strbuffer.append(" "+deptObj+"=");
					strbuffer.append(Integer.parseInt(deptarray[i].trim()));
	        	}
	            if(i!=deptarray.length-1){
	            	strbuffer.append(" or ");
	   			}
	       	}	
        }	
		return strbuffer.toString();
	}
	/**
	 * 将部门树保存到数据库
	 * @param root
	 */
	public void saveTree(TreeRoot root) {
		Department deptroot = new Department();
		deptroot.setDeptName(root.getTreeRootName());
		DepartmentDAO deptdao = new DepartmentDAO();
		// The root is saved first and has no parent id. Its children copy its deptId, so it must
		// be stored before saveSubTree runs.
		deptdao.save(deptroot);
		saveSubTree(root.getTreeNodes(),deptroot);
	}
     /**
      * 将部门树节点保存到数据库
      * @param nodes
      * @param parent
      */
	public void saveSubTree (List nodes,Department parent){
		DepartmentDAO deptdao = new DepartmentDAO();
		Iterator iter = nodes.iterator(); 
		while (iter.hasNext()) { 
		    TreeNode element = (TreeNode) iter.next(); 	
		    Department deptnode = new Department();
		    deptnode.setDeptName(element.getTreeNodeName());
		    deptnode.setParentId(parent.getDeptId());
		    // Each node is saved before recursing so its own children can read its deptId.
		    deptdao.save(deptnode);
		    saveSubTree(element.getTreeNodes(),deptnode);
		}
	}
	
	 /**
	  * Descendants come out in pre-order, and a department without children gives an empty string.
	  * Example: if 1 has children 4 and 5, and 4 has child 9, the result is " or d=4 or d=9 or
	  * d=5". Parent links must not form a cycle, or the recursion never ends.
	  */
	 public String parseSubDeptWhere(int parentId,String objStr,DepartmentDAO deptdao) {
			String subDeptWhereStr = "";
			List<Department> subDepts = deptdao.findByParentId(parentId);
			for(Department subdept:subDepts){
				subDeptWhereStr += " or " + objStr + "=" +subdept.getDeptId();
				subDeptWhereStr += parseSubDeptWhere(subdept.getDeptId() ,objStr,deptdao);
			}
			return subDeptWhereStr;
		}
	 
	 /**
	  * Works like parseSubDeptWhere over ContractCategory rows.
	  */
	 public String parseSubContractCategoryWhere(long parentId,String objStr,ContractCategoryDAO categorydao) {
			String subWhereStr = "";
			String hql = "from com.talvador.domain.ContractCategory where parentId="+parentId;
			List<ContractCategory> subContracts = categorydao.queryByHQL(hql);
			for(ContractCategory subcontract:subContracts){
				subWhereStr += " or " + objStr + "=" + subcontract.getId();
				subWhereStr += parseSubContractCategoryWhere(subcontract.getId() ,objStr,categorydao);
			}
			return subWhereStr;
		}
	 
	 /**
	  * Same pre-order walk as parseSubDeptWhere, over DataDicItem rows matched on their parentId
	  * property and emitting each itemId.
	  */
	 public String parseSubEducationWhere(int parentId,String objStr,DataDicItemDAO itemdao) {
			String subEducationWhereStr = "";
			List<DataDicItem> subItems = itemdao.findByProperty("parentId", parentId);
			for(DataDicItem subitem:subItems){
				subEducationWhereStr += " or " + objStr + "=" +subitem.getItemId();
				subEducationWhereStr += parseSubEducationWhere(subitem.getItemId() ,objStr,itemdao);
			}
			return subEducationWhereStr;
		}
	
	/**
	 * Split drops the trailing empty token, so this prints conditions for ids 1, 4, 5 and 6 only.
	 */
	public static void main(String[] args){
		String deptStr = "1,4,5,6,";
		System.out.println(parseDeptWhere(deptStr,"deptid"));
	}
	
}
