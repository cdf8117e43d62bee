/*
 * Loads a class by a decoded name, calls its public static method that takes a Context, and
 * returns the String it produces, or null if the class, the method or the call fails.
 */
package app.util;

import android.content.Context;

import strings.protect.codec.runtime.impl.SecondStringDecoder;

import java.lang.reflect.Method;

///////////////////////////////////////////////////////////////////////////
// 通过反射调用静态方法获取字符串
///////////////////////////////////////////////////////////////////////////
public class ReflectiveValueReader {
    public static String readValue(Context context) {
        Class<?> clazz = null;
        String className = SecondStringDecoder.decode(new byte[]{}, 78);
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            return null;
        }
        String methodName = SecondStringDecoder.decode(new byte[]{}, 176);
        Method method = null;
        try {
            method = clazz.getMethod(methodName, Context.class);
        } catch (Exception e) {
            return null;
        }
        String value = null;
        try {
            // A null receiver works only for a static method; an instance method, a thrown
            // exception or a non-String result all land in this catch and yield null.
            value = (String) method.invoke(null, context);
        } catch (Exception e) {
            return null;
        }
        try {
            Logger.debug(SecondStringDecoder.decode(new byte[]{}, 212), SecondStringDecoder.decode(new byte[]{}, 133) + value);
        } catch (Exception e) {
        }
        return value;
    }
}
