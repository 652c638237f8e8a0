package com.talvador.domain;

import com.drasario.common.query.QueryClassLoader;

import java.io.Serializable;

/**
 * QueryField entity.
 */
public class QueryField implements Serializable {

	// Fields
	private Integer fieldId;
	private QueryTable hrTblQueryTable;
	private String fieldName;
	private String fieldDesc;
	private Short fieldType;
	private String fieldValueAdapter;

	// Property accessors
	/**
	 * @return the fieldId
	 */
	public Integer getFieldId() {
		return fieldId;
	}

	/**
	 * @param fieldId
	 *            the fieldId to set
	 */
	public void setFieldId(Integer fieldId) {
		this.fieldId = fieldId;
	}

	/**
	 * @return the hrTblQueryTable
	 */
	public QueryTable getHrTblQueryTable() {
		return hrTblQueryTable;
	}

	/**
	 * @param hrTblQueryTable
	 *            the hrTblQueryTable to set
	 */
	public void setHrTblQueryTable(QueryTable hrTblQueryTable) {
		this.hrTblQueryTable = hrTblQueryTable;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @param fieldName
	 *            the fieldName to set
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * @return the fieldDesc
	 */
	public String getFieldDesc() {
		return fieldDesc;
	}

	/**
	 * @param fieldDesc
	 *            the fieldDesc to set
	 */
	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}

	/**
	 * @return the fieldType
	 */
	public Short getFieldType() {
		return fieldType;
	}

	/**
	 * @param fieldType
	 *            the fieldType to set
	 */
	public void setFieldType(Short fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * @return the fieldValueAdapter
	 */
	public String getFieldValueAdapter() {
		return fieldValueAdapter;
	}

	/**
	 * @param fieldValueAdapter
	 *            the fieldValueAdapter to set
	 */
	public void setFieldValueAdapter(String fieldValueAdapter) {
		this.fieldValueAdapter = fieldValueAdapter;
	}

	/**
	 * 生成查询时动态创建查询表格的脚本。
	 * 变量名称为array_item[array_main]
	 */
	@Override
	public String toString() {
		// Builds one JavaScript entry for this field; the result is concatenated into the script
		// produced by QueryForm.toString, so its shape must stay a single statement ending in ";".
		QueryClassLoader query = new QueryClassLoader();
		String controlHtml = "";
		try {
			// If the adapter class cannot be loaded or created, the stack trace is printed and
			// controlHtml stays empty, so the entry is still produced with an empty control.
			controlHtml = query.getControlHtml(this.fieldValueAdapter);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// Values are placed inside single-quoted script literals without escaping, so a quote in
		// fieldDesc, fieldName or the control HTML ends the literal early. Needs hrTblQueryTable
		// set, or this throws NullPointerException.
		return
		"new Array('"
				+ this.fieldDesc
				+ "','"
				+ this.hrTblQueryTable.getTableName()
				+ "."
				+ this.fieldName
				+ "',"
				+ this.fieldType
				+ ",'"
				+controlHtml
				+"');";
	}

}
