/*
 * Describes a class for JSON mapping: parseBeanInfo records the class's no-arg constructor and
 * builds a list of field descriptors, which callers then look up by name or iterate. Only public
 * instance fields with a JSONField annotation whose fieldName is non-empty are kept, and that
 * annotation value is what the descriptor is built with. The hierarchy is walked from the class
 * upward, and because getFields already includes inherited public fields, the same field can show
 * up again at each level, so name checks keep the first one seen.
 */
package com.jd.mobiledd.sdk.json.lowjson;


import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class JavaBean {
    /** 类 */
    private final Class<?>              clazz;
    /** 当前类的构造函数 */
    private Constructor<?>              defaultConstructor;
    /** 当前类的字段信息 */
    private final List<JavaBeanField> fieldList = new ArrayList<JavaBeanField>();
    
    public JavaBean(Class<?> clazz) {
        super();
        this.clazz = clazz;
    }
    
    public Constructor<?> getDefaultConstructor() {
        return defaultConstructor;
    }
    
    public void setDefaultConstructor(Constructor<?> defaultConstructor) {
        this.defaultConstructor = defaultConstructor;
    }
    
    public Class<?> getClazz() {
        return clazz;
    }
    
    /**
     * Uses Class.newInstance rather than the stored constructor; the two listed exceptions yield
     * null while any other exception propagates.
     */
    public Object createNewInstance() {
        Object instance = null;
        try {
            instance = clazz.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return instance;
    }
    
    public String getClassSimpleName() {
        return clazz.getSimpleName();
    }
    
    public String getClassName() {
        return clazz.getName();
    }
    
    public List<JavaBeanField> getFieldList() {
        return fieldList;
    }
    
    /**
     * Linear scan by descriptor name; returns null when no descriptor matches.
     */
    public JavaBeanField getField(String propertyName) {
        for (JavaBeanField fieldInfo : fieldList) {
            if (fieldInfo.getName().equals(propertyName)) {
                return fieldInfo;
            }
        }
        return null;
    }
    
    /**
     * Refuses a second descriptor with a name already in the list, returning false and leaving the
     * list unchanged.
     */
    public boolean add(JavaBeanField fieldInfo) {
        for (JavaBeanField item : fieldList) {
            if (item.getName().equals(fieldInfo.getName())) {
                return false;
            }
        }
        fieldList.add(fieldInfo);
        return true;
    }
    
    public static JavaBean parseBeanInfo(Class<?> clazz) {
        JavaBean beanInfo = new JavaBean(clazz);
        {
            // Abstract classes and interfaces also end up here, since getDefaultConstructor
            // returns null for them.
            Constructor<?> constructor = getDefaultConstructor(clazz);
            if (constructor == null) {
                throw new JSONException("default constructor not found. " + clazz);
            }
            // Private no-arg constructors are found too because they come from
            // getDeclaredConstructors; making it accessible lets createInstance call it.
            constructor.setAccessible(true);
            beanInfo.setDefaultConstructor(constructor);
        }
        
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            // 反射公共字段
            Field[] fields = c.getFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Compares the Java field name with the names already recorded, so a field reached
                // again through a superclass is skipped.
                boolean nameHasBeenUsed = false;
                for(JavaBeanField item : beanInfo.getFieldList()) {
                    if(item.getName().equals(field.getName())) {
                        nameHasBeenUsed = true;
                    }
                }
                if(nameHasBeenUsed) {
                    continue;
                }
                String fieldName = field.getName();
                JSONField jsonField = field.getAnnotation(JSONField.class);
                if(jsonField != null) {
                    // An annotation with an empty fieldName drops the field just as a missing
                    // annotation does.
                    if(jsonField.fieldName().length() != 0) {
                        fieldName = jsonField.fieldName();
                    } else {
                        continue;
                    }
                } else {    //没有jsonfield注解
                    continue;
                }
                JavaBeanField item = new JavaBeanField(fieldName, field, c, clazz);
                beanInfo.add(item);
            }
        }
        return beanInfo;
    }
    
    /**
     * getDeclaredField searches only the given class, not its superclasses; any lookup failure
     * gives null.
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (Exception e) {
        }
        return field;
    }
    
    @SuppressWarnings("unchecked")
    public static Constructor<?> getDefaultConstructor(Class<?> clazz) {
        // isAbstract is also true for interfaces, so both give null.
        if (Modifier.isAbstract(clazz.getModifiers())) {
            return null;
        }
        
        Constructor<?> defaultConstructor = null;
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        for (Constructor constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                defaultConstructor = constructor;
                break;
            }
        }
        return defaultConstructor;
    }
}
