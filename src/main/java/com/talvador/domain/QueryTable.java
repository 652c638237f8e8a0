package com.talvador.domain;

import java.io.Serializable;

public class QueryTable implements Serializable {

	private Integer tableId;
	/**
	 * tableName and tableDesc feed the script that toString builds; a null field prints as the
	 * text null.
	 */
	private String tableName;
	private String tableDesc;

	public Integer getTableId() {
		return tableId;
	}
	public void setTableId(Integer tableId) {
		this.tableId = tableId;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getTableDesc() {
		return tableDesc;
	}
	public void setTableDesc(String tableDesc) {
		this.tableDesc = tableDesc;
	}

	/**
	 * 生成查询时动态创建查询表格的脚本。
	 * 与QueryForm.toString中的array_item配合, 结果赋给array_main[i]
	 */
	@Override
	public String toString() {
		// One JavaScript statement ending in ";": the table's caption, its name and the
		// array_item that QueryForm.toString has just filled with this table's fields.
		return "new Array('" + this.tableDesc + "','" + this.tableName
				+ "',array_item);";
	}
}
