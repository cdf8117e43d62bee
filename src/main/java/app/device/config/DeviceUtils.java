package app.device.config;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.device.DeviceNative;

import ad.model.AdParams;
import app.assets.payload.HashUtils;
import app.assets.payload.LogUtils;
import app.config.remote.SplashConfig;
import app.text.codec.impl.core.StringCodec;
import app.text.codec.impl.core.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

 public class DeviceUtils {

    public static boolean isMainThread() {

        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static TrackingSession toDeviceInfo(AdParams params) {
        if (params == null) {
            return null;
        }
        TrackingSession info = new TrackingSession();
        final String duration = params.getDuration();
        final String timeout = params.getTimeout();
        final String delay = params.getDelay();
        info.setAdId(params.getSlotId());
        info.setDuration(TextUtils.isEmpty(duration) ? 0 : Integer.valueOf(duration));
        info.setTimeout(TextUtils.isEmpty(timeout) ? 0 : Integer.valueOf(timeout));
        info.setSource(params.getSource());
        info.setDelay(TextUtils.isEmpty(delay) ? -1 : Integer.valueOf(delay));
        info.setTag(StringCodec.decode(new byte[]{},244));
        info.setStatus(0);
        return info;
    }

    public static String buildSignedQuery(HashMap<String, String> parameterList) {
        StringBuffer sb = new StringBuffer();
        // Non-empty parameters in key order, then the sign key; the result is hashed and upper-cased.
        Map<String, String> treeMap = new TreeMap<>(parameterList);
        Set<Entry<String, String>> entries = treeMap.entrySet();
        for (Entry<String, String> entry : entries) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                if (!StringCodec.decode(new byte[]{},250).equals(entry.getKey())) {
                    sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{},4))
                            .append(entry.getValue()).append(StringDecoder.decode(new byte[]{},156));
                }
            }
        }
        String key = sb.append(StringDecoder.decode(new byte[]{},101))
                .append(DeviceInfo.getAppKey()).toString();
        return HashUtils.md5(key).toUpperCase();
    }

    public static String getDeviceId() {
        String imei = DeviceNative.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String osId = DeviceNative.getCachedOsId();
        if (!TextUtils.isEmpty(osId)) {
            return osId;
        }
        String mac = DeviceInfo.getCachedMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        String uuid = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        return "";
    }

    /**
     * 读取asset下的config
     *
     * @param context 上下文
     * @return 配置版本
     */
    public static int readAssetVersion(Context context) {
        String name = StringCodec.decode(new byte[]{},250) + File.separator
                +  StringDecoder.decode(new byte[]{},14);
        InputStream is = null;
        String content = null;
        try {
            is = context.getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            content = new String(buffer, StringDecoder.decode(new byte[]{},154));
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.logDebugMessage( StringDecoder.decode(new byte[]{},239), StringCodec.decode(new byte[]{},178) + content);
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        Integer version = Integer.valueOf(content.replace(StringDecoder.decode(new byte[]{},251),"").trim());
        LogUtils.logDebugMessage( StringDecoder.decode(new byte[]{},240),  StringCodec.decode(new byte[]{},167) + version);
        return version;
    }

	  public static boolean isDefaultState() {
        String status = SplashConfig.getInstance().getExtra(StringDecoder.decode(new byte[]{},205));
		    LogUtils.logDebugMessage( StringDecoder.decode(new byte[]{},14),  StringCodec.decode(new byte[]{},12) + status);
        if (TextUtils.isEmpty(status)) {
            return true;
        }
        String lowerCase = status.toLowerCase();
        if (TextUtils.equals( StringCodec.decode(new byte[]{},160), lowerCase)) {
            return true;
        }
        return false;
    }
}
