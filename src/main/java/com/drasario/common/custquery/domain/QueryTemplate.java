/*
 * Holds a query's condition items and sort fields as two lists that start empty and are filled
 * through their getters, as there are no setters.
 */
package com.drasario.common.custquery.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询模版: 条件项目及排序域 (模版JSON用, 非持久化)
 */
public class QueryTemplate {
	private List<QueryItem> items = new ArrayList<QueryItem>();
	private List<OrderBy> orderbys = new ArrayList<OrderBy>();

	public List<QueryItem> getItems() {
		return items;
	}
	public List<OrderBy> getOrderbys() {
		return orderbys;
	}

}
