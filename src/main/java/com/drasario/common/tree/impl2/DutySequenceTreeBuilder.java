/*
 * Shows the duty sequences as a single flat list under a fixed root. buildTree calls buildTreeNode
 * with 0, which ignores the value, loads all sequences and keeps only those in use.
 */
package com.drasario.common.tree.impl2;

import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.domain.DutySequence;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DutySequenceTreeBuilder{


	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("岗位序列");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode(int id) {
		List list=new ArrayList();
		DutySequenceDAO dao=new DutySequenceDAO();
		List groups=dao.findAll();
		Iterator iter=groups.iterator();
		while(iter.hasNext()){
			DutySequence element=(DutySequence)iter.next();
			// Use status 0 is the only value kept, so a sequence with status 1 never reaches the
			// tree.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getSequenceId().intValue());
				node.setTreeNodeName(element.getSequenceName());					
				// Node ids and detail links both come from the sequence id, e.g. id 3 gives
				// detail.jsp?sequenceId=3.
				node.setTreeNodeAction("detail.jsp?sequenceId="+element.getSequenceId().intValue());				
				list.add(node);
			}
		}	
		return list;	
	}


}
