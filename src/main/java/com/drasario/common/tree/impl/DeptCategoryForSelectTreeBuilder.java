/*
 * Builds the department category selection tree by querying the active categories under each
 * parent id, starting from 0, ordered by category code, with one recursive call per category. Each
 * node's action begins a selectthis call with the category id; category 12, for example, gets
 * selectthis(12, as its action.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.zalrovia.dao.hibernate.DeptCategoryDAO;
import com.zalrovia.domain.DeptCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeptCategoryForSelectTreeBuilder {
  public TreeRoot buildTree() {
    TreeRoot root = new TreeRoot();
    root.setBehavior("classic");
    root.setTreeRootName("部门类别");
    root.setTreeNodes(buildTreeNode(0));
    root.setTreeRootAction("javascript:void(0);");
    return root;
  }

  public List buildTreeNode(int id) {
    List list = new ArrayList();
    // 部门类别树型结构数据查询语句
    DeptCategoryDAO categorydao = new DeptCategoryDAO();
    // One query runs per category, leaves included, and a leaf's empty result ends the recursion.
    // Because only status-0 categories are queried downward, an inactive category's whole subtree
    // is left out with it.
    String hql = "from com.zalrovia.domain.DeptCategory as category where category.useStatus=0" +
        " and category.parentId=" + id + " order by category.categoryCode";
    List departs = categorydao.queryByHQL(hql);
    Iterator iter = departs.iterator();
    while (iter.hasNext()) {
      DeptCategory element = (DeptCategory) iter.next();
      if (element.getUseStatus().shortValue() != 0)
        continue;
      TreeNode node = new TreeNode();
      node.setTreeNodeId(element.getCategoryId().intValue());
      node.setTreeNodeName(element.getCategoryName());
      node.setTreeNodes(buildTreeNode(element.getCategoryId()));
      node.setTreeNodeAction("selectthis(" + element.getCategoryId() + ",");
      list.add(node);
    }
    return list;
  }
}
