/*
 * Holds a saved query form whose field list is a text spec, and renders it as a JavaScript
 * snippet. toString splits the spec by table, loads each table and each field through their DAOs,
 * and emits array declarations with one entry per field and one per table.
 */
package com.talvador.domain;

import com.talvador.dao.hibernate.QueryFieldDAO;
import com.talvador.dao.hibernate.QueryTableDAO;

import java.io.Serializable;

/**
 * QueryForm entity.
 */
public class QueryForm implements Serializable {

	// Fields
	private Integer queryFormId;
	private String queryFormName;
	private String queryFormFields;

	// Property accessors
	/**
	 * @return the queryFormId
	 */
	public Integer getQueryFormId() {
		return queryFormId;
	}

	/**
	 * @param queryFormId
	 *            the queryFormId to set
	 */
	public void setQueryFormId(Integer queryFormId) {
		this.queryFormId = queryFormId;
	}

	/**
	 * @return the queryFormName
	 */
	public String getQueryFormName() {
		return queryFormName;
	}

	/**
	 * @param queryFormName
	 *            the queryFormName to set
	 */
	public void setQueryFormName(String queryFormName) {
		this.queryFormName = queryFormName;
	}

	/**
	 * @return the queryFormFields
	 */
	public String getQueryFormFields() {
		return queryFormFields;
	}

	/**
	 * @param queryFormFields
	 *            the queryFormFields to set
	 */
	public void setQueryFormFields(String queryFormFields) {
		this.queryFormFields = queryFormFields;
	}

	/**
	 * Expects queryFormFields like "3[10,11];5[7]", where each segment holds a '[' and a ']'
	 * around numeric ids; otherwise substring or Integer.valueOf throws, and a null spec throws
	 * NullPointerException. That example starts with array_main=new Array(2), then writes
	 * array_item=new Array(2) and two field entries for table 3.
	 */
	@Override
	public String toString() {

		QueryFieldDAO fielddao = new QueryFieldDAO();
		QueryTableDAO tabledao = new QueryTableDAO();
		String queryHtml = "";
		QueryField field = null;
		//解析tabel[field,...];table[field,...];
		String[] tablearray = queryFormFields.split(";");
		
		//新建数组对象
		queryHtml+="var array_main=new Array("+tablearray.length+");";
		queryHtml+="var array_item;";
		
		for(int i=0;i<tablearray.length;i++){
			//得到tableid
			String tableId = tablearray[i].substring(0,tablearray[i].indexOf("["));
			//得到表
			QueryTable table = tabledao.findById(Integer.valueOf(tableId));
			String fieldStr = tablearray[i].substring(tablearray[i].indexOf("[")+1,tablearray[i].indexOf("]"));
			String[] fieldarray = fieldStr.split(",");
			queryHtml+="array_item=new Array("+fieldarray.length+");";
			for(int j=0;j<fieldarray.length;j++){
				field = fielddao.findById(Integer.valueOf(fieldarray[j]));//得到字段
				queryHtml+="array_item["+j+"]="+field.toString();
			}
			// The table entry comes after its fields, so at that point in the script array_item
			// holds only this table's fields.
			queryHtml+="array_main["+i+"]="+table.toString();
		}
		return queryHtml;
	}

}
