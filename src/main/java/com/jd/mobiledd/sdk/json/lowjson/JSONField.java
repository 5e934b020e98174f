package com.jd.mobiledd.sdk.json.lowjson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在公有字段上，fieldName 为该字段对应的 JSON 键；JavaBeanFactory 只解析带此注解的字段。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSONField {
    String fieldName() default "";
}
