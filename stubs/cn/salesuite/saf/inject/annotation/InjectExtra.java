// Stand-in for SAF (cn.salesuite.saf) inject.annotation.InjectExtra: the field of an activity gets
// the intent extra with this key (without key: the field's name) from cn.salesuite.saf.inject.Injector.
package cn.salesuite.saf.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectExtra {
	String key() default "";
}
