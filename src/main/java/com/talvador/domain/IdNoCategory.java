/*
 * Holds one identity-document category: only an Integer id and a name.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 证件类别
 */
public class IdNoCategory implements Serializable {

	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
