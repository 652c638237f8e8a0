package com.elvetra.util.objecttk;

public class ObjectReflect {
	/**
	 * 按类名装载类
	 * @param className
	 * @return
	 * @throws ClassNotFoundException
	 */
	public static Class loadClass(String className) throws ClassNotFoundException{
		// Class.forName runs the class's static initializers and uses the loader of ObjectReflect.
		return Class.forName(className);
	}
}
