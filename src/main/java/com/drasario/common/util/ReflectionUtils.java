package com.drasario.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers for the generic DAOs.
 */
public class ReflectionUtils {

	/**
	 * The first type argument of clazz's generic superclass, or Object.class when there is none.
	 */
	public static <T> Class<T> getSuperClassGenricType(Class clazz) {
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return (Class<T>) Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		// Only the direct superclass is read. An argument that is itself generic, or a type
		// variable, is not a Class and gives Object.class.
		if (params.length == 0 || !(params[0] instanceof Class)) {
			return (Class<T>) Object.class;
		}
		return (Class<T>) params[0];
	}
}
