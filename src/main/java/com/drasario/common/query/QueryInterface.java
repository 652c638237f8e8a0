package com.drasario.common.query;

/**
 * 得到一个查询条件的html控件. 主要用在一些查询条件在创建时，需要从数据库中得到一些常用的项目代码或名称等信息。
 * 实现该接口的类返回一个html控件代码供外部显示使用。
 */
public interface QueryInterface {
	/**
	 * 返回一个查询条件的html控件代码.
	 * @return
	 */
	public String getControlHtml();
}
