/*
 * A serializable bean pairing a boxed Integer id with a company name; either field stays null
 * until it is set.
 */
package com.zalrovia.domain;

import java.io.Serializable;

public class SellCorp implements Serializable {

	private Integer sellCorpId;
	private String corpName;

	public Integer getSellCorpId() {
		return sellCorpId;
	}
	public void setSellCorpId(Integer sellCorpId) {
		this.sellCorpId = sellCorpId;
	}
	public String getCorpName() {
		return corpName;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
}
