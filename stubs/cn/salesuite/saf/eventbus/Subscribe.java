// Stand-in for SAF (cn.salesuite.saf) eventbus Subscribe: marks a one-argument method that
// cn.salesuite.saf.eventbus.EventBus calls for every posted event of the argument's type.
package cn.salesuite.saf.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
