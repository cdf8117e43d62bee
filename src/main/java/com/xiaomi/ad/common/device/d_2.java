/*
 * Resolves a class and an instance by reflection in a static initializer and keeps one of its
 * Context-taking methods in c. a(context) later invokes that method to fetch a string. If loading
 * fails, a or c stays null, and lookups then return null instead of throwing.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import app.text.codec.impl.runtime.ByteStringDecoder;
import app.text.codec.impl.runtime.StringDecoder;

import java.lang.reflect.Method;

public class d_2 {
    public static Class<?> b;
    public static Object a;
    public static Method c;

    // Loads the provider class reflectively; any failure is only logged.
    static {
        String className = ByteStringDecoder.decode(new byte[]{}, 188);
        try {
            b = Class.forName(className);
            a = b.newInstance();
            Class clazz = Context.class;
            // The other three getMethod calls only check that those methods exist. One failing
            // before c's lookup leaves c null, while one failing after it leaves c set.
            b.getMethod(ByteStringDecoder.decode(new byte[]{}, 121), clazz);
            c = b.getMethod(StringDecoder.decode(new byte[]{}, 2), clazz);
            b.getMethod(StringDecoder.decode(new byte[]{}, 31), clazz);
            b.getMethod(ByteStringDecoder.decode(new byte[]{}, 254), clazz);
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 223), e);
        }

    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        // A null instance or method yields null without logging.
        if (a != null && method != null) {
            try {
                Object result = method.invoke(a, context);
                if (result != null) {
                    // A non-String result throws ClassCastException, which is caught below,
                    // logged, and turned into null.
                    return (String)result;
                }
            } catch (Exception e) {
                MLog.e(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 120), e);
            }

            return null;

        } else {
            return null;
        }
    }
}
