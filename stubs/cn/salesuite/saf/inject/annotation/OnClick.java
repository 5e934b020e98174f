// Stand-in for SAF (cn.salesuite.saf) inject.annotation.OnClick: cn.salesuite.saf.inject.Injector
// makes a click on the view(s) with id call the method (no argument or the View). "before"/"after"
// name a method (java.lang.reflect.Method, View) of the same object called before/after it.
package cn.salesuite.saf.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	int[] id();

	String before() default "";

	String after() default "";
}
