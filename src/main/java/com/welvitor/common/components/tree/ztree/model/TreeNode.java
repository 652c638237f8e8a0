/*
 * Describes one tree node as an id, a code, a name, a parent flag and a map of extra string
 * parameters, all read out through its getters.
 */
package com.welvitor.common.components.tree.ztree.model;

import java.util.HashMap;
import java.util.Map;

/**
 * zTree异步加载的节点，由fastjson按getter输出（id、code、name、isParent、paramMap）
 */
public class TreeNode {

	private String id;
	private String code;
	private String name;
	private boolean isParent;
	/**
	 * The map is created once and exposed only through getParamMap, which returns the live map, so
	 * extra entries are added in place.
	 */
	private Map<String, String> paramMap = new HashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}
}
