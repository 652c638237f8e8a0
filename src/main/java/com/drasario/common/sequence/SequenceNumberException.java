/*
 * Checked exception thrown by SequenceNumber's generators; the two-argument constructor keeps the
 * SQL or number-format error as the cause.
 */
package com.drasario.common.sequence;

/**
 * 生成SequenceNumber失败时抛出的异常
 */
public class SequenceNumberException extends Exception {

	private static final long serialVersionUID = 1L;

	public SequenceNumberException(String message) {
		super(message);
	}

	public SequenceNumberException(String message, Throwable cause) {
		super(message, cause);
	}
}
