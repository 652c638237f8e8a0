package com.drasario.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for converting objects to JavaScript Object Notation (JSON)
 * Can be used on Classes and Method
 * <p>When using on Methods:
 * {@code include} will indicate if the return value of <code>Method</code>
 * is to be shown in the JSON, thus putting the include above will make
 * only the specific methods with <code>include = false</code>
 * not shown in the result</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.METHOD})
public @interface JSON {
	/**
	 * Specifies whether the classes or methods with this annotation should be included in the result
	 * or excluded in the result
	 * @return true if this class or method should be included in the final JSON
	 */
	public boolean include() default true;
}
