/*
 * Expands a comma-separated list of HRAction ids with all their ancestors. subnodes holds both the
 * result and the record of ids already seen.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.HRActionDAO;
import com.talvador.domain.HRAction;

/**
 * 帮助页面显示树的辅助类
 *
 */
public class TreeUtil {
	private String subnodes;

	public TreeUtil(String subnodes) {
		// Commas on both ends let each id be matched as ",id,", so 3 is not found inside 13. "3,7"
		// becomes ",3,7,".
		this.subnodes = "," + subnodes + ",";
	}
	
	// 获取各个Node的父节点字符串
	private void getParentString() {
		HRActionDAO dao = new HRActionDAO();
		String[] parentnodes = subnodes.split(",");
		for (int i = 1; i < parentnodes.length; i++) {
			Integer nodeId = Integer.valueOf(parentnodes[i]);
			getAllParentId(dao, nodeId);
		}
	}
	
	//从底层Node的父节点开始递推，取出所有父节点的字符串，并考虑到部分Node来自不同的分支，避免父节点的重复
	private void getAllParentId(HRActionDAO dao, Integer nodeId) {
		HRAction action = dao.findById(nodeId);
		// Climbing stops at a missing action, at parent id 0, or at an ancestor already listed.
		// Example: ",5," with 5→2→0 becomes ",5,2,".
		if (action == null || action.getParentId() == 0) {
			return;
		}
		if (this.subnodes.indexOf("," + action.getParentId() + ",") == -1) {
			this.subnodes += action.getParentId() + ",";
			getAllParentId(dao, action.getParentId());
		}
	}
	
	//得到要显示的HRAction
	public String getResult() {
		getParentString();
		return subnodes;
	}
}
