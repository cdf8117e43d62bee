package app.deviceid;

import android.content.Context;

import shared.util.text.codec.strings.ByteStringDecoder;
import shared.util.text.codec.strings.StringDecoder;
import app.util.Logger;

import java.lang.reflect.Method;

public class ReflectionIdLoader {

    public static Object instance;
    public static Class<?> loadedClass;

    public static Method primaryMethod;
    public static Method secondaryMethod;
    public static Method tertiaryMethod;

    static {
        String className = StringDecoder.decode(new byte[]{}, 66);
        try {
            loadedClass = Class.forName(className);
            instance = loadedClass.newInstance();
            primaryMethod = loadedClass.getMethod(StringDecoder.decode(new byte[]{}, 197), Context.class);
            secondaryMethod = loadedClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 68), Context.class);
            tertiaryMethod = loadedClass.getMethod(StringDecoder.decode(new byte[]{}, 1), Context.class);
            // Only checks that a fourth method exists; the result is not kept
            loadedClass.getMethod(StringDecoder.decode(new byte[]{}, 36), Context.class);
        } catch (Exception e) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 88), e);
        }
    }

    public static String readPrimaryId(Context context) {
        return invokeIdMethod(context, primaryMethod);
    }

    public static String readSecondaryId(Context context) {
        return invokeIdMethod(context, secondaryMethod);
    }

    public static String readTertiaryId(Context context) {
        return invokeIdMethod(context, tertiaryMethod);
    }

    public static String invokeIdMethod(Context context, Method method) {
        if (instance == null || method == null) {
            return null;
        }
        try {
            Object result = method.invoke(instance, context);
            if (result != null) {
                return (String) result;
            }
        } catch (Exception e) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 201), ByteStringDecoder.decode(new byte[]{}, 134), e);
        }
        return null;
    }
}
