package com.drasario.common.query;

/**
 * 得到一个查询条件的html控件代码的类. 
 */
public class QueryClassLoader {
	/**
	 * 返回查询条件的html控件代码
	 * @param className
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public String getControlHtml(String className)
		throws ClassNotFoundException,
				InstantiationException,
				IllegalAccessException{
		// className must be a fully qualified name of a QueryInterface class with a public no-arg
		// constructor, or a reflection or ClassCastException is thrown.
		Class clazz = Class.forName(className);
		
		// A new instance is made on every call, so implementations keep no state.
		QueryInterface query = (QueryInterface)clazz.newInstance();
		
		return query.getControlHtml();
	}
}
