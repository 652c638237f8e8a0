/*
 * Describes one bank: an id, a code, a name, two Integer length bounds and a Short status, each
 * stored as given.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 银行信息; minLength/maxLength bound the account number length.
 */
public class BankInfo implements Serializable {

	private Integer bankId;
	private String bankCode;
	private String bankName;
	/**
	 * Neither setter checks that minLength stays at or below maxLength, and either bound may be
	 * null.
	 */
	private Integer minLength;
	private Integer maxLength;
	private Short useStatus;

	public Integer getBankId() {
		return bankId;
	}
	public void setBankId(Integer bankId) {
		this.bankId = bankId;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public Integer getMinLength() {
		return minLength;
	}
	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}
	public Integer getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
