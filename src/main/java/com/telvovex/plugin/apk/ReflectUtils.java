/*
 * Reads, writes and calls class members by name through reflection, switching off access checks so
 * private members are reachable. Field lookups check the named class first, then only its direct
 * superclass. Method calls all go through invokeDeclaredMethod, using this class's own loader;
 * invokeStaticMethod just passes a null target. Every failure is printed and swallowed, so callers
 * get null (or no change) and cannot tell a failed lookup from a member whose value is null.
 */
package com.telvovex.plugin.apk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射相关方法
 *
 */
public class ReflectUtils {

    /**
     * <p>
     * 获取类实例的私有属性，先从当前类查找，未找到则去父类查找
     * 
     * @param cls
     * @param obj
     * @param fieldName
     * @return
     */
    public static Object getFieldValue(Object obj, Class<?> cls, String fieldName)
    {
        Object retObj = null;

        try {
            // Only fields declared by cls itself are seen here; a miss falls to the superclass
            // search below, one level up and no further.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            retObj = field.get(obj);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {

            try {
                // If cls has no superclass, getSuperclass returns null and the resulting exception
                // is caught below, so null is returned and both failures are printed.
                Field field = cls.getSuperclass().getDeclaredField(fieldName);
                field.setAccessible(true);
                retObj = field.get(obj);
            } catch (Exception e1) {
                e.printStackTrace();
                e1.printStackTrace();
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return retObj;
    }

    public static Object getFieldValueByName(Object obj, String clsName, String fieldName)
    {
        Object retObj = null;
        try {
            Class<?> cls = Class.forName(clsName);
            retObj = getFieldValue(obj, cls, fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return retObj;
    }

    /**
     * <p>
     * 反射类方法
     * 
     * @param obj
     * @param clsName
     * @param methodName
     * @param mTypes
     * @param mValues
     * @return
     */
    public static Object invokeMethod(Object obj, String clsName, String methodName, Class<?> mTypes[], Object mValues[])
    {
        return invokeDeclaredMethod(
                ReflectUtils.class.getClassLoader(), obj, clsName, methodName, mTypes, mValues);
    }

    /**
     * <p>
     * 反射静态类方法
     * 
     * @param clsName
     * @param methodName
     * @param mTypes
     * @param mValues
     * @return
     */
    public static Object invokeStaticMethod(String clsName, String methodName, Class<?> mTypes[], Object mValues[])
    {
        return invokeMethod(null, clsName, methodName, mTypes, mValues);
    }

    private static Object invokeDeclaredMethod(ClassLoader loader, Object obj, String clsName, String methodName,
            Class<?> mTypes[], Object mValues[])
    {
        Object retObj = null;
        try {
            Class<?> cls = loader.loadClass(clsName);
            // mTypes must match the declared parameter types exactly, e.g. int.class rather than
            // Integer.class, and inherited methods are not found.
            Method method = cls.getDeclaredMethod(methodName, mTypes);
            method.setAccessible(true);
            // For a static method obj is ignored, which is what lets invokeStaticMethod pass null;
            // a primitive result comes back boxed and a void method yields null.
            retObj = method.invoke(obj, mValues);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown by the called method arrives wrapped here and is only printed,
            // so the caller sees null.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return retObj;
    }

    /**
     * <p>
     * 设置类某个属性的值，先从当前类查找，未找到则去父类查找
     * 
     * @param obj
     * @param clsName
     * @param fieldName
     * @param value
     */
    public static void setFieldValue(Object obj, String clsName, String fieldName, Object value)
    {
        ClassLoader loader = ReflectUtils.class.getClassLoader();
        Class<?> cls = null;
        try {
            // If loading fails, cls stays null but control goes to the ClassNotFoundException
            // handler, never to the superclass fallback.
            cls = loader.loadClass(clsName);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            // For a static field obj may be null; a value of the wrong type is printed as
            // IllegalArgumentException and the field keeps its old value.
            field.set(obj, value);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            try {
                Field field = cls.getSuperclass().getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(obj, value);
            } catch (Exception e1) {
                e.printStackTrace();
                e1.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
