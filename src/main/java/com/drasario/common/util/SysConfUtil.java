/*
 * Reads system settings from configuration rows. Each getter loads one row by its fixed id through
 * a new SysConfDAO and converts its confValue to the return type. The lazily created singleton
 * holds no state, so every call queries the DAO again.
 */
package com.drasario.common.util;

import com.zalrovia.dao.hibernate.SysConfDAO;

public class SysConfUtil {
	private static SysConfUtil singleton = null;

	private SysConfUtil() {

	}

	/**
	 * Synchronization keeps two threads from both creating an instance on the first call.
	 */
	public synchronized static SysConfUtil getInstance() {
		if (singleton == null) {
			singleton = new SysConfUtil();
		}

		return singleton;
	}
	
	public int getPageSize(){
		SysConfDAO sysconfdao = new SysConfDAO();
		// The row must exist and hold an integer string, or the call fails with a null dereference
		// or a NumberFormatException. The Integer from valueOf is unboxed for the int return, and
		// the other int getters follow the same rule.
		return Integer.valueOf(sysconfdao.findById(14).getConfValue());
	}
	
	public int getTipType(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return Integer.valueOf(sysconfdao.findById(31).getConfValue());
	}
	
	/**
	 * 获取IP限制参数（以分号分隔）
	 * @return
	 */
	public String[] getIpParas(){
		SysConfDAO sysconfdao = new SysConfDAO();
		// The stored value is split on semicolons, and an empty value yields a single empty
		// element.
		return sysconfdao.findById(21).getConfValue().split(";");
	}
	
	public String getOutAsscessEmpList(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return sysconfdao.findById(22).getConfValue();
	}
	
	/**
	 * 获取带薪年假的折算系数
	 */
	public double getPaidLeaveConvertParam(){
		SysConfDAO sysconfdao = new SysConfDAO();
		// Parsed as a double, so decimal settings are accepted here.
		return Double.valueOf(sysconfdao.findById(32).getConfValue());
	}
	
	/**
	 * 获取部署类型
	 */
	public int getDeployType(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return Integer.valueOf(sysconfdao.findById(33).getConfValue());
	}
	
	/*
	 * 获取邮件用户名
	 */
	public String getMailUser(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return sysconfdao.findById(37).getConfValue();
	}
	/*
	 * 获取邮件密码
	 */
	public String getMailPassword(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return sysconfdao.findById(38).getConfValue();
	}
	
	/*
	 * 获取smtp服务器地址
	 */
	public String getSMTPServer(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return sysconfdao.findById(39).getConfValue();
	}
	
	/*
	 * 获取smtp服务器端口
	 */
	public int getSMTPServerPort(){
		SysConfDAO sysconfdao = new SysConfDAO();
		return Integer.valueOf(sysconfdao.findById(40).getConfValue());
	}
	
	/* 
	 * 获取两封邮件发送时间间隔
	 */
   public int getMailSendInterval(){
	   SysConfDAO sysconfdao = new SysConfDAO();
	   return Integer.valueOf(sysconfdao.findById(41).getConfValue());
   }
   
   /*
    * 获取一次连接发送的邮件数量
    */
   public int getMailSendNum(){
	   SysConfDAO sysconfdao = new SysConfDAO();
	   return Integer.valueOf(sysconfdao.findById(42).getConfValue());
   }
   
   public int getMaxInactiveInterval(){
	   SysConfDAO sysconfdao = new SysConfDAO();
	   return Integer.valueOf(sysconfdao.findById(43).getConfValue());
   }
   
   /***
    * 获取最大附件大小
    * @return
    */
   public int getAttachSize() {
	   SysConfDAO sysconfdao = new SysConfDAO();
	   return Integer.valueOf(sysconfdao.findById(16).getConfValue());
	}
}
