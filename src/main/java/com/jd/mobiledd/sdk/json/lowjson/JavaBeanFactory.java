/*
 * Fills Java objects from org.json data by reflection. The String overload parses text into a
 * JSONObject and hands it to the JSONObject overload, which builds JavaBean metadata for the
 * target class, creates an instance through createInstance and passes both to parser. parser takes
 * one of three paths per field: direct assignment for primitives, wrappers and String; list
 * building for fields declared as Collection, List or ArrayList; and recursion into a nested
 * object for every other type. Metadata is rebuilt with parseBeanInfo for each nested object and
 * list element rather than cached.
 */
package com.jd.mobiledd.sdk.json.lowjson;

import android.util.Log;


import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JavaBeanFactory {
    public static String TAG = JavaBeanFactory.class.getSimpleName();
    /**
     * Holds the eight primitive types, their wrapper classes and String, seventeen entries in all;
     * fields of these types are copied straight from the JSON.
     */
    private static final Set<Class<?>> primitiveClasses = new HashSet<Class<?>>();
    
    static {
        primitiveClasses.add(boolean.class);
        primitiveClasses.add(Boolean.class);
        
        primitiveClasses.add(char.class);
        primitiveClasses.add(Character.class);
        
        primitiveClasses.add(byte.class);
        primitiveClasses.add(Byte.class);
        
        primitiveClasses.add(short.class);
        primitiveClasses.add(Short.class);
        
        primitiveClasses.add(int.class);
        primitiveClasses.add(Integer.class);
        
        primitiveClasses.add(long.class);
        primitiveClasses.add(Long.class);
        
        primitiveClasses.add(float.class);
        primitiveClasses.add(Float.class);
        
        primitiveClasses.add(double.class);
        primitiveClasses.add(Double.class);
        
        primitiveClasses.add(String.class);
    }
    
    public JavaBeanFactory() {
    }
    
    public static boolean isPrimitive(Class<?> clazz) {
        return primitiveClasses.contains(clazz);
    }
    
    @SuppressWarnings({
            "unchecked"
    })
    public static final <T> T parseJSON2Object(JSONObject object, Class<T> clazz) { // 从JSON中获取一个对象
        T instance = null;
        // A null object returns null without inspecting the class; a class without a usable no-arg
        // constructor throws instead.
        if (object != null) {
            JavaBean beanInfo = JavaBean.parseBeanInfo(clazz);
            instance = (T) createInstance(beanInfo);
            if (instance == null) {
                throw new JSONException("create the clazz bean was error. " + clazz);
            }
            parser(instance, object, beanInfo);
        }
        return instance;
    }
    
    @SuppressWarnings({
            "unchecked"
    })
    public static final <T> T parseJSON2Object(String jsonContent, Class<T> clazz) { // 从JSON中获取一个对象
        T instance = null;
        JSONObject json;
        try {
            // Malformed text throws org.json.JSONException, which is swallowed so the method
            // returns null; unchecked mapping errors from the other overload still propagate.
            json = new JSONObject(jsonContent);
            instance = parseJSON2Object(json, clazz);
        } catch (org.json.JSONException e) {
        }
        return instance;
    }
    
	@SuppressWarnings({
			"unchecked", "rawtypes"
	})
    private static void parser(Object javaObject, JSONObject item, JavaBean beanInfo) {
        if (javaObject == null) {
			return;
		}
        for (JavaBeanField fieldInfo : beanInfo.getFieldList()) {
            Class<?> fieldClass = fieldInfo.getFieldClass();
            // The descriptor name is used as the JSON key; a missing key makes item.get throw, and
            // the catch leaves the field at its current value.
            if (isPrimitive(fieldClass)) {
                try {
                    Object value = item.get(fieldInfo.getName());
                    //SetValue
                    fieldInfo.setValue(javaObject, value);
                } catch (Exception e) {
				}
                continue;
            }
            // Only fields declared exactly as one of these three types take the list path; a
            // HashSet or LinkedList field falls through to the nested-object path.
            if (fieldClass == Collection.class || fieldClass == List.class || fieldClass == ArrayList.class) {
            	Log.d(TAG, "if (fiel dClass == Collection.class || fieldClass == List.class|| fieldClass == ArrayList.class) {");
                Type fieldListType = fieldInfo.getFieldType();
                Type elementType = null;
                // The element type must be a plain class: List<String> qualifies, while a raw
                // List, List<? extends Foo> or List<List<Foo>> skips the field and leaves it
                // untouched.
                if (fieldListType instanceof ParameterizedType) {
                	elementType = ((ParameterizedType)fieldListType).getActualTypeArguments()[0];
                } else {
                	continue;
                }
                if (elementType == null) {
                	continue;
                }
                if (elementType instanceof Class == false) {
                	continue;
                }
                Class<?> elementClazz = (Class<?>) elementType;
                ArrayList list = null;
                try {
                	// A missing key or a non-array value throws here and is caught below, after
                	// which setValue is called with null.
                	JSONArray array = item.getJSONArray(fieldInfo.getName());
                	int size = array.length();
                	if(size > 0) {
                		list = new ArrayList();
                	}
                	// Primitive elements are stored as the JSON array returned them:
                	// "tags":["a","b"] on a List<String> field yields an ArrayList of two strings.
                	if(isPrimitive(elementClazz)) {
                		for (int i = 0; i < array.length(); i++) {
                			try {
                				list.add(array.get(i));
                			} catch (Exception e) {
                				Log.d(TAG, e.toString());
							}
                		}
                	} else {
                		if(elementClazz == Collection.class 
                			|| elementClazz == List.class
                			|| elementClazz == ArrayList.class) {
                			for (int i = 0; i < size; i++) {
                				
                			}
                		} else {
                			for (int i = 0; i < size; i++) {
                        		// Each element must be a JSON object; if one is not, the exception
                        		// ends the loop and the elements built so far are still assigned
                        		// below.
                        		JSONObject object = array.getJSONObject(i);
                        		JavaBean arrayListBeanInfoInfo = JavaBean.parseBeanInfo((Class<?>) elementType);
                        		Object arrayListObject = createInstance(arrayListBeanInfoInfo);
                        		parser(arrayListObject, object, arrayListBeanInfoInfo);
                        		list.add(arrayListObject);
                        	}
                		}
                	}
                } catch (org.json.JSONException e) {
                	// do noting
                }
    			try {
    				fieldInfo.setValue(javaObject, list);
    			} catch (Exception e) {
    				// do noting
    			}
                continue;
            }

            try {
            	// Any failure here, such as a missing key, a non-object value or a field class
            	// without a no-arg constructor, is caught and leaves the field unset.
            	JSONObject javaBean = item.getJSONObject(fieldInfo.getName());
            	JavaBean fieldBeanInfo = JavaBean.parseBeanInfo(fieldClass);
            	Object fieldObject = createInstance(fieldBeanInfo);
            	parser(fieldObject, javaBean, fieldBeanInfo);
            	//Set
                fieldInfo.setValue(javaObject, fieldObject);
            } catch (Exception e) {
                continue;
            }
        }
    }
    
    private static Object createInstance(JavaBean beanInfo) {
        // parseBeanInfo stores only zero-parameter constructors, so the newInstance branch below
        // is the one normally taken.
        if (beanInfo == null || beanInfo.getDefaultConstructor() == null) {
            return null;
        }
        Object instance = null;
        try {
            Constructor<?> defaultConstructor = beanInfo.getDefaultConstructor();
            // 如果是默认的構造函數，就使用
            if (defaultConstructor.getParameterTypes().length == 0) {
                instance = defaultConstructor.newInstance(new Object[0]);
            } else {
                instance = beanInfo.createNewInstance();
            }
        } catch (Exception e) {
            instance = beanInfo.createNewInstance();
            // Wraps the failure in the unchecked JSONException, keeping the original exception as
            // the cause.
            throw new JSONException("create instance error, class " + beanInfo.toString(), e);
        }
        return instance;
    }
}
