/*
 * A serializable name/value bean for one configuration entry; the value is kept as a String, so
 * any typed setting must be parsed by whoever reads it.
 */
package com.zalrovia.domain;

import java.io.Serializable;

public class SysConf implements Serializable {

	private Integer confId;
	private String confName;
	private String confValue;

	public Integer getConfId() {
		return confId;
	}
	public void setConfId(Integer confId) {
		this.confId = confId;
	}
	public String getConfName() {
		return confName;
	}
	public void setConfName(String confName) {
		this.confName = confName;
	}
	public String getConfValue() {
		return confValue;
	}
	public void setConfValue(String confValue) {
		this.confValue = confValue;
	}
}
