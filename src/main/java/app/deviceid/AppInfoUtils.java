package app.deviceid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import shared.util.text.codec.strings.ByteStringDecoder;
import shared.util.text.codec.strings.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class AppInfoUtils {

    public static String getApplicationInfoUuid(Context context) {
        String uuid = null;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getApplicationInfo();
        } catch (Throwable t) {
            return null;
        }
        try {
            String className = StringDecoder.decode(new byte[]{}, 189);
            Class<?> applicationInfoClass = Class.forName(className);
            Field field = applicationInfoClass.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, 231));
            field.setAccessible(true);
            uuid = (String) field.get(applicationInfo);
        } catch (Throwable e2) {
            // field not accessible: fall back to null
        }
        return uuid;
    }

    public static List<String> collectIds(Context context) {
        List<String> idList = new ArrayList<>();

        String id = getApplicationInfoUuid(context);
        if (!TextUtils.isEmpty(id)) {
            idList.add(id);
        }

        String id2 = ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 129), "");
        if (!TextUtils.isEmpty(id2)) {
            idList.add(id2);
        }

        String id3 = ReflectiveStringCaller.invokeStaticWithArgs(ByteStringDecoder.decode(new byte[]{}, 49), "");
        if (!TextUtils.isEmpty(id3)) {
            idList.add(id3);
        }

        String id4 = ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 177), "");
        if (!TextUtils.isEmpty(id4)) {
            String[] parts = id4.split(StringDecoder.decode(new byte[]{(byte) 0xDB}, 247));
            if (parts != null) {
                for (int i = 0; i < parts.length; i++) {
                    if (!TextUtils.isEmpty(parts[i])) {
                        idList.add(parts[i]);
                    }
                }
            }
        }

        idList.add(StringDecoder.decode(new byte[]{}, 13));

        return idList;
    }
}
