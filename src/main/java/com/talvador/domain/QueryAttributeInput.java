/*
 * Holds one input option for an attribute: the attribute's id, a code, a display text and a value,
 * all stored unchecked.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryAttributeInput implements Serializable {

	private Integer inputId;
	/**
	 * Bare Integer, not a QueryAttribute reference, so the attribute is looked up separately.
	 */
	private Integer attributeId;
	private String inputCode;
	/**
	 * Text and value are independent fields; setting one leaves the other unchanged.
	 */
	private String inputText;
	private String inputValue;

	public Integer getInputId() {
		return inputId;
	}
	public void setInputId(Integer inputId) {
		this.inputId = inputId;
	}
	public Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}
	public String getInputCode() {
		return inputCode;
	}
	public void setInputCode(String inputCode) {
		this.inputCode = inputCode;
	}
	public String getInputText() {
		return inputText;
	}
	public void setInputText(String inputText) {
		this.inputText = inputText;
	}
	public String getInputValue() {
		return inputValue;
	}
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}
}
