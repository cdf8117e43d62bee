package app.deviceid;

import shared.util.text.codec.strings.ByteStringDecoder;
import shared.util.text.codec.strings.StringDecoder;
import app.util.Logger;

import java.lang.reflect.Method;

public final class ReflectiveStringCaller {

    public static String invokeStaticWithArgs(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, 77));
            Method method = cls.getMethod(ByteStringDecoder.decode(new byte[]{}, 168), String.class, String.class);
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 104), ByteStringDecoder.decode(new byte[]{}, 161), e);
        }
        return defaultValue;
    }

    public static String invokeStaticWithDefault(String key) {
        return invokeStaticWithArgs(key, "");
    }
}
