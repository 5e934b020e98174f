// Stand-in for SAF (cn.salesuite.saf) inject.annotation.InjectView: the field gets the view with
// this id (without id: the view whose id has the field's name) from cn.salesuite.saf.inject.Injector.
package cn.salesuite.saf.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int id() default 0;
}
