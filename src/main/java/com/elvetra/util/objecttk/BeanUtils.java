/*
 * Reflection helpers. Instance methods read or write a named field anywhere in a bean's class
 * chain, converting String input through this instance's ConvertUtilsBean; static helpers create
 * objects and call public methods. Reflective failures are rethrown unchecked, as
 * IllegalArgumentException, or as RuntimeException carrying the called method's own exception.
 */
package com.elvetra.util.objecttk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.beanutils.ConvertUtilsBean;

/**
 * 按字段名读写bean的字段（直接访问字段，不经过getter/setter），
 * 字符串值按字段类型转换。
 */
public class BeanUtils {
	/**
	 * Each BeanUtils has its own converter set; converters registered through getConvertUtilsBean
	 * affect only this instance.
	 */
	private ConvertUtilsBean convertUtilsBean=new ConvertUtilsBean();

	public BeanUtils(){
	}

	public ConvertUtilsBean getConvertUtilsBean() {
		return convertUtilsBean;
	}
	/**
	 * 设置bean的字段值，value为String时转换为字段的类型，其他值（如List）直接赋值
	 * @param bean
	 * @param fieldName
	 * @param value
	 */
	public void setBeanFieldValue(Object bean,String fieldName,Object value){
		Field field=findField(bean.getClass(),fieldName);
		Object fieldValue=value;
		// Converts only when the field cannot take a String: "12" into an Integer or int field
		// becomes 12, while an Object or String field keeps the text. Null is assigned as is,
		// which Field.set rejects for primitive fields.
		if(value instanceof String && !field.getType().isAssignableFrom(String.class)){
			fieldValue=convertUtilsBean.convert((String)value,field.getType());
		}
		try {
			field.setAccessible(true);
			field.set(bean,fieldValue);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("无法设置字段"+fieldName+":"+e.getMessage(),e);
		}
	}
	/**
	 * 读取bean的字段值
	 * @param bean
	 * @param fieldName
	 * @return
	 */
	public Object getBeanFieldValue(Object bean,String fieldName){
		Field field=findField(bean.getClass(),fieldName);
		try {
			field.setAccessible(true);
			return field.get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("无法读取字段"+fieldName+":"+e.getMessage(),e);
		}
	}
	/*在类及其父类中查找字段*/
	private Field findField(Class clazz,String fieldName){
		// Searches from the bean's class upward, so a subclass field hides a parent field of the
		// same name; interfaces are not searched.
		for(Class c=clazz;c!=null;c=c.getSuperclass()){
			try {
				return c.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
				//继续查找父类
			}
		}
		throw new IllegalArgumentException(clazz.getName()+"中没有字段"+fieldName);
	}
	/**
	 * 用无参构造函数创建对象
	 * @param clazz
	 * @return
	 */
	public static Object newObject(Class clazz){
		try {
			return clazz.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("无法创建"+clazz.getName()+"的实例:"+e.getMessage(),e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("无法创建"+clazz.getName()+"的实例:"+e.getMessage(),e);
		}
	}
	/**
	 * 调用target的public方法
	 * @param target
	 * @param methodName
	 * @param paramTypes
	 * @param args
	 * @return 方法返回值
	 */
	public static Object callMethod(Object target,String methodName,Class[] paramTypes,Object[] args){
		try {
			// getMethod finds public methods only, inherited ones included, and paramTypes must
			// match exactly: int.class and Integer.class are different.
			Method method=target.getClass().getMethod(methodName,paramTypes);
			return method.invoke(target,args);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(target.getClass().getName()+"中没有方法"+methodName,e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("无法调用方法"+methodName+":"+e.getMessage(),e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("调用方法"+methodName+"时发生错误:"+e.getTargetException().getMessage(),e.getTargetException());
		}
	}
}
