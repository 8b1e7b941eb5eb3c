package co.galrilor.android.plugin.main.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtil {

    private final static String TAG = "ReflectUtil";

    /**
     * 反射调用静态方法
     *
     * @param className  类名
     * @param methName   方法名
     * @param paramTypes 方法参数类型
     * @param arg        方法参数
     * @return 方法调用结果
     */
    public static Object invokeStaticMethod(String className, String methName, Class<?>[] paramTypes,
                                            Object... arg) {
        try {
            // Class.forName runs the class's static initializer on first load.
            Class<?> cls = Class.forName(className);
            if (cls != null) {
                // getDeclaredMethod finds only methods declared on this class, not inherited ones.
                // setAccessible also lets private methods be called.
                Method meth = cls.getDeclaredMethod(methName, paramTypes);
                if (meth != null) {
                    meth.setAccessible(true);
                    return meth.invoke(null, arg);
                }
            }
        } catch (Exception e) {
        }

        // null means either a failure or a method that returned null or void. Callers cannot tell
        // these apart.
        return null;
    }

    /**
     * 反射调用成员方法
     *
     * @param className  类名
     * @param methName   方法名
     * @param target     调用方法的对象
     * @param paramTypes 方法参数类型
     * @param arg        方法参数
     * @return 方法调用结果
     */
    public static Object invokeMethod(String className, String methName, Object target,
                                      Class<?>[] paramTypes, Object... arg) {
        // A null target returns null before any class lookup.
        if (target == null) {
            return null;
        }

        try {
            Class<?> cls = Class.forName(className);
            if (cls != null) {
                Method meth = cls.getDeclaredMethod(methName, paramTypes);
                if (meth != null) {
                    meth.setAccessible(true);
                    return meth.invoke(target, arg);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 获取静态变量值
     *
     * @param className 类名
     * @param fieldName 变量名
     * @return 变量值
     */
    public static final Object getStaticField(String className, String fieldName) {
        Class<?> cls;

        try {
            cls = Class.forName(className);
            if (cls != null) {
                // getField sees only public fields, including inherited ones. For a static field,
                // the argument to get is ignored.
                Field field = cls.getField(fieldName);
                if (field != null) {
                    return field.get("");
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 获取成员变量值
     *
     * @param className 类名
     * @param target    变量所属的对象
     * @param fieldName 变量名
     * @return 变量值
     */
    public static final Object getField(String className, Object target, String fieldName) {

        if (target == null) {
            return null;
        }
        Class<?> cls;

        try {
            cls = Class.forName(className);
            if (cls != null) {
                // Only public fields are found, and the target must be an instance of the named
                // class or get throws, which returns null.
                Field field = cls.getField(fieldName);
                if (field != null) {
                    return field.get(target);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

}
