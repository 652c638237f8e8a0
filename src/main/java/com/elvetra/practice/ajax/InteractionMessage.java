/*
 * Holds one message; the servlet fills it through the one-argument constructor.
 */
package com.elvetra.practice.ajax;

/**
 * 返回给客户端的简单消息，字段名即XML中的field名
 */
public class InteractionMessage {
	private String msg;

	public InteractionMessage(){
	}

	public InteractionMessage(String msg){
		this.msg=msg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
