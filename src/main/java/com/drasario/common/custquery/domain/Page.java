/*
 * Top of a query page definition: a list of groups and a list of sort fields, both created empty
 * and filled through their getters.
 */
package com.drasario.common.custquery.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询页面定义: 查询组及可排序字段 (页面定义JSON用)
 */
public class Page {
	private List<Group> groups = new ArrayList<Group>();
	private List<OrderBy> orderbys = new ArrayList<OrderBy>();

	public List<Group> getGroups() {
		return groups;
	}
	public List<OrderBy> getOrderbys() {
		return orderbys;
	}

}
