package com.jd.mobiledd.sdk.json.lowjson;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * 一个映射到 JSON 键的公有字段：name 是 JSON 键，field 是 Java 字段。
 * setValue 把 org.json 取出的原始值换成字段的类型后写入。
 */
public class JavaBeanField {
    private final String name;
    private final Field field;
    private final Class<?> declaringClass;
    private final Class<?> beanClass;

    public JavaBeanField(String name, Field field, Class<?> declaringClass, Class<?> beanClass) {
        this.name = name;
        this.field = field;
        this.declaringClass = declaringClass;
        this.beanClass = beanClass;
        field.setAccessible(true);
    }

    public String getName() {
        return name;
    }

    public Field getField() {
        return field;
    }

    public Class<?> getDeclaringClass() {
        return declaringClass;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public Class<?> getFieldClass() {
        return field.getType();
    }

    public Type getFieldType() {
        return field.getGenericType();
    }

    public void setValue(Object object, Object value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (value == null || JSONObject.NULL.equals(value)) {
            if (!type.isPrimitive()) {
                field.set(object, null);
            }
            return;
        }
        field.set(object, convert(type, value));
    }

    private static Object convert(Class<?> type, Object value) {
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        String text = String.valueOf(value).trim();
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
        }
        if (type == short.class || type == Short.class) {
            return value instanceof Number ? ((Number) value).shortValue() : (short) Double.parseDouble(text);
        }
        if (type == byte.class || type == Byte.class) {
            return value instanceof Number ? ((Number) value).byteValue() : (byte) Double.parseDouble(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (type == char.class || type == Character.class) {
            return text.length() > 0 ? text.charAt(0) : '\0';
        }
        return value;
    }

    @Override
    public String toString() {
        return "JavaBeanField [name=" + name + ", field=" + field.getName() + "]";
    }
}
