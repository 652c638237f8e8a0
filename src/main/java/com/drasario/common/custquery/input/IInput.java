/*
 * Contract for widgets that return the input HTML markup for a query attribute id.
 */
package com.drasario.common.custquery.input;

public interface IInput {
	public String getInputHtml(Integer attributeId);
}
