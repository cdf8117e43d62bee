/*
 * Static helpers that read device, screen, locale, package and network facts and launch or install
 * apps. Identifiers (IMEI, MAC-derived id) are looked up in a lazily created PrefsStore first and
 * only queried from system services when nothing is stored. The results are then kept in volatile
 * static fields, so later calls on any thread return the cached value. Screen sides and the user
 * agent are cached the same way in statics, where 0 or an empty string means not yet computed. The
 * trailing group of short methods are aliases that forward to the lookups above.
 */
package app.deviceid;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.FileProvider;

import app.util.AppContext;
import app.util.StringUtils;
import app.util.PrefsStore;
import app.util.Logger;
import app.util.Md5Util;

import codec.text.runtime.support.strings.SecondaryStringDecoder;
import codec.text.runtime.support.strings.StringDecoder;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The suppressed lint checks cover identifier reads done without their own permission checks at
 * the call site; hasPermissionGranted gates only the IMEI path.
 */
@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {
    // Cached smaller and larger side of the real display in pixels; 0 means not yet measured, so a
    // real 0 would be re-measured on every call.
    public static volatile int minScreenSide;
    public static volatile int maxScreenSide;

    // Created once by getSharedStore with double-checked locking; volatile makes the fully built
    // instance visible to other threads.
    public static volatile PrefsStore sharedStore;

    // Raw IMEI cached after the first successful read, from the store or from TelephonyManager; it
    // is hashed only on the way out in getHashedDeviceId.
    public static volatile String deviceId;

    // MD5 of the MAC address, cached in memory and persisted through the shared store.
    public static volatile String hashedMacId;

    // Not volatile and starts as an empty string, which getUserAgent treats as not yet fetched.
    public static String userAgent = "";

    // Returns null rather than a hash of an empty string when no IMEI could be obtained, so
    // callers must handle null.
    public static String getHashedDeviceId(final Context context) {
        final String deviceImei = getDeviceImei(context);
        if (!TextUtils.isEmpty(deviceImei)) {
            return Md5Util.md5Text(deviceImei);
        }
        return null;
    }

    public static String getPropertyOrDefault() {
        // Unlike the single-lookup getters below, which pass an empty string, this one passes a
        // second decoded string as the other argument.
        return ReflectiveStringCaller.invokeStaticWithArgs(
                SecondaryStringDecoder.decode(new byte[]{}, 66),
                SecondaryStringDecoder.decode(new byte[]{}, 44)
        );
    }

    public static String getSystemProperty() {
        return ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 136), "");
    }

    public static String getCustomProperty() {
        return ReflectiveStringCaller.invokeStaticWithArgs(SecondaryStringDecoder.decode(new byte[]{}, 90), "");
    }

    public static String getConfigProperty() {
        return ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 139), "");
    }

    public static String getPlatformType() {
        // Both debug lines are logged on every call, before the lookups run.
        Logger.debugAll(SecondaryStringDecoder.decode(new byte[]{}, 14), new Object[0]);
        Logger.debugAll(StringDecoder.decode(new byte[]{}, 116), new Object[0]);
        // The first decoded value is returned only when both reflective lookups yield null; any
        // non-null result from either one selects the second value.
        if (ReflectiveStringCaller.invokeStaticWithArgs(SecondaryStringDecoder.decode(new byte[]{}, 113), null) == null
                && ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 15), null) == null) {
            return SecondaryStringDecoder.decode(new byte[]{}, 69);
        }
        return StringDecoder.decode(new byte[]{}, 210);
    }

    public static String getIncrementalVersion() {
        // Falls back to a fixed decoded string when the build's incremental field is null or
        // empty.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL)
                ? SecondaryStringDecoder.decode(new byte[]{}, 130) : Build.VERSION.INCREMENTAL;
    }

    /**
     * IMEI
     */
    public static String getDeviceImei(final Context context) {
        // Lookup order is memory, then the persisted store, then TelephonyManager, so the hardware
        // read happens at most until one value is stored.
        if (TextUtils.isEmpty(deviceId)) {
            final PrefsStore store = getSharedStore();
            deviceId = store.getString(StringDecoder.decode(new byte[]{}, 147), null);

            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // A null context or a denied permission returns null without touching the
                    // cache, so a later call with a valid context tries again.
                    if (context == null) return null;

                    if (!hasPermissionGranted(context)) {
                        return null;
                    }
                    final TelephonyManager telephonyManager =
                            ((TelephonyManager) context.getSystemService(SecondaryStringDecoder.decode(new byte[]{}, 203)));

                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }

                    // Only a non-empty id is written back, so an empty result never blocks future
                    // reads.
                    if (!TextUtils.isEmpty(deviceId)) {
                        store.putString(SecondaryStringDecoder.decode(new byte[]{}, 30), deviceId);
                    }
                } catch (Exception e) {
                }
            }
        }

        return deviceId;
    }

    public static boolean hasPermissionGranted(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Every API level above 28 returns false, so the IMEI path stops here on those devices.
        if (sdkInt > Build.VERSION_CODES.P) {
            return false;
        }
        // on API 28 a different permission is checked when the property matches
        if (sdkInt == Build.VERSION_CODES.P) {
            String value = ReflectiveStringCaller.invokeStaticWithArgs(SecondaryStringDecoder.decode(new byte[]{}, 42), null);
            if (SecondaryStringDecoder.decode(new byte[]{}, 65).equals(value)) {
                int myPid = android.os.Process.myPid();
                int myUid = android.os.Process.myUid();
                return context.checkPermission(SecondaryStringDecoder.decode(new byte[]{}, 31), myPid, myUid) == PackageManager.PERMISSION_GRANTED;
            }
        }
        // This is the default check for API 28 and below when the special case above does not
        // apply.
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        return context.checkPermission(SecondaryStringDecoder.decode(new byte[]{}, 3), myPid, myUid) == PackageManager.PERMISSION_GRANTED;
    }

    // Returns false for a null context instead of throwing.
    public static boolean isNightMode(Context context) {
        if (context == null)
            return false;
        return (context.getApplicationContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getMacAddress2(final Context context) {
        String mac = null;
        try {
            // Before API 23 the MAC comes from the WiFi connection info; from 23 on it is read
            // from the network interface list instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mac = ((WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 24)))
                        .getConnectionInfo().getMacAddress();
            } else {
                // 6.0 特殊处理
                mac = getMacAddressFromInterface();
            }
        } catch (Exception e) {
        }
        return mac;
    }

    public static String getMacAddressFromInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return null;
            // Only the interface whose name equals this decoded string is considered; any other
            // interface is skipped.
            String interfaceName = StringDecoder.decode(new byte[]{}, 97);

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface == null || !TextUtils.equals(interfaceName, networkInterface.getName())) continue;

                byte[] mac = networkInterface.getHardwareAddress();
                // An interface with a matching name but no hardware address is skipped, so the
                // loop keeps looking and returns null if nothing else matches.
                if (mac == null || mac.length <= 0) {
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte is formatted separately with the same decoded pattern and
                    // appended.
                    buf.append(String.format(StringDecoder.decode(new byte[]{}, 249), aMac));
                }

                int len = buf.length();
                if (len > 0) {
                    // Deletes the last character of the built text, which is what the per-byte
                    // pattern left at the end of the final byte.
                    buf.deleteCharAt(len - 1);
                }

                return buf.toString();
            }
        } catch (Exception e) {
        }

        return null;
    }

    // ==================== 屏幕相关 ====================

    public static int getMaxScreenSide(Context context) {
        // Measured once and cached; because the larger of width and height is kept, rotation does
        // not change the result, e.g. 1080x2340 gives 2340 in either orientation.
        if (maxScreenSide == 0) {
            int max;
            // On API 19 and later getRealMetrics reports the full display including system bars;
            // older versions fall back to the app's display metrics, which can be smaller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 204))).getDefaultDisplay().getRealMetrics(metrics);
                max = Math.max(metrics.heightPixels, metrics.widthPixels);
            } else {
                max = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
            maxScreenSide = max;
        }
        return maxScreenSide;
    }

    public static int getScreenMinSide(Context context) {
        // Same caching and API split as getMaxScreenSide, keeping the smaller side, e.g. 1080x2340
        // gives 1080.
        if (minScreenSide == 0) {
            int min;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(SecondaryStringDecoder.decode(new byte[]{}, 88))).getDefaultDisplay().getRealMetrics(metrics);
                min = Math.min(metrics.heightPixels, metrics.widthPixels);
            } else {
                min = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
            minScreenSide = min;
        }
        return minScreenSide;
    }

    /**
     * @param context 当前应用的环境对象
     * @return 应用屏幕的宽度, 实际像素值
     */
    public static int getScreenWidth(final Context context) {
        // Unlike getMaxScreenSide this is not cached and follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param context 当前应用的环境对象
     * @return 应用屏幕的高度, 实际像素值
     */
    public static int getScreenHeight(final Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Returns -1 as a sentinel after logging if the resources cannot be read, so callers should
    // check for a non-positive density.
    public static float getScreenDensity(final Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception ex) {
            Logger.errorThrowable(SecondaryStringDecoder.decode(new byte[]{}, 142),
                    SecondaryStringDecoder.decode(new byte[]{}, 139), ex);
        }

        return -1;
    }

    public static int pxToDp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 100 px at density
        // 3.0 gives 33.33 + 0.5 = 33.83, truncated to 33.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ==================== 应用相关 ====================

    public static Context getAppContext(Context context) {
        // Prefers the application context; a null context is returned as null, and a context
        // without an application context is returned unchanged.
        return context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getLocaleString() {
        // Gives the locale's full toString form, such as language plus country, not just the
        // language.
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    /**
     * 判断应用程序是否在后台运行的方法
     */
    public static boolean isAppProcessCached(final Application application) {
        // 获取ActivityManager
        final ActivityManager am = (ActivityManager)
                application.getSystemService(StringDecoder.decode(new byte[]{}, 4));
        if (am == null) {
            return false;
        }
        // 获取应用程序的信息(列表)
        final List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Only the entry whose process name equals the package name counts, so secondary processes
        // with a suffixed name are ignored; true requires that entry's importance to be
        // IMPORTANCE_CACHED.
        if (processes != null && processes.size() > 0) {
            for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                if (null == runningAppProcessInfo) {
                    continue;
                }

                final String processName = runningAppProcessInfo.processName;
                if (TextUtils.isEmpty(processName)) {
                    continue;
                }
                if (TextUtils.equals(processName, application.getPackageName())) {
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int getOwnVersionCode(Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    // Returns -1 when the package is not found and -2 when it is installed but disabled, otherwise
    // the int versionCode.
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (!packageInfo.applicationInfo.enabled) {
            return -2;
        }
        return packageInfo.versionCode;
    }

    public static String getOwnVersionName(Context context) {
        return getPackageVersionName(context, context.getPackageName());
    }

    public static String getPackageVersionName(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    // Any lookup failure, including a package that is not installed, is turned into null.
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(packageName, flags);
        } catch (Exception e) {
        }
        return null;
    }

    public static String getAndroidId(final Context context) {
        String androidId = "";
        try {
            // The setting value is hashed before return; any exception yields an empty string,
            // never null.
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 9));
            androidId = Md5Util.md5Text(androidId);
        } catch (Exception e) {
            androidId = "";
        }

        return androidId;
    }

    public static String getDeviceUniqueId(Context context) {
        // Same memory, store and system lookup order as getDeviceImei, but the value kept is
        // already hashed, and only a non-empty MAC is hashed and stored.
        if (TextUtils.isEmpty(hashedMacId)) {
            hashedMacId = getSharedStore().getString(SecondaryStringDecoder.decode(new byte[]{}, 3), null);

            if (TextUtils.isEmpty(hashedMacId)) {
                String macAddress = getMacAddress2(context);
                if (!TextUtils.isEmpty(macAddress)) {
                    hashedMacId = Md5Util.md5Text(macAddress);
                    PrefsStore store = getSharedStore();
                    store.putString(StringDecoder.decode(new byte[]{}, 100), hashedMacId);
                }
            }
        }

        // Logged on every call, including when hashedMacId is still null.
        String logMessage = StringDecoder.decode(new byte[]{}, 104) + hashedMacId;
        Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 183), logMessage);

        return hashedMacId;
    }

    public static String getUserAgent() {
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        } else {
            // WebView work needs a Looper on the calling thread; the check matters because
            // preparing twice on one thread throws, and the prepared Looper stays attached to that
            // thread.
            if (Looper.myLooper() == null) {
                Looper.prepare();//线程中创建WebView需要使用，否则 Can't create handler inside thread that has not called Looper.prepare()
            }
            try {
                // API 17 and later can read the default user agent without building a WebView;
                // older versions create one just to read its settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
                } else {
                    userAgent = new WebView(AppContext.getContext()).getSettings().getUserAgentString();
                }
            } catch (Exception ignore) {
            }
            return userAgent;
        }

    }

    // The context is not used, which is why getAndroidVersion can pass null.
    public static String getOsVersion(final Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getCountryCode() {
        // A non-empty reflective property wins; otherwise the code tries a reflective lookup on
        // API 24 and later, then the default Locale country.
        String countryCode = ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 92), "");

        try {
            if (!TextUtils.isEmpty(countryCode)) return countryCode;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A static factory is invoked, a count is read, and if it is a positive Integer,
                // element 0 is fetched and a string getter is invoked on it.
                Class<?> targetClass = Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 65));
                Method factoryMethod =
                        targetClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 124));

                Object instance = factoryMethod.invoke(null);
                Object count =
                        instance.getClass().getMethod(StringDecoder.decode(new byte[]{}, 169))
                                .invoke(instance);
                if (count instanceof Integer && (Integer) count > 0) {
                    Object entry = instance.getClass().getMethod(StringDecoder.decode(new byte[]{}, 159), int.class).invoke(instance, 0);

                    Method method = entry.getClass().getMethod(SecondaryStringDecoder.decode(new byte[]{}, 160));
                    Object result = method.invoke(entry);

                    if (result instanceof String) {
                        countryCode = (String) result;
                    }
                }
            }
        } catch (Exception e) {
            // An exception here returns at once, so the Locale fallback below is skipped and the
            // result may be empty.
            return countryCode;
        }

        try {
            if (TextUtils.isEmpty(countryCode)) {
                // Reached when the property and the reflective path both produced nothing,
                // including on versions before API 24.
                countryCode = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }

        return countryCode;
    }

    public static String getLanguageCode() {
        // Falls back to the default Locale's language code only when the reflective value is null
        // or empty.
        String language = ReflectiveStringCaller.invokeStaticWithArgs(StringDecoder.decode(new byte[]{}, 163), "");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }

        return language;
    }

    // Turns any exception from the context, including a null context, into a null result.
    public static String getPackageNameOrNull(final Context context) {
        String packageName;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            packageName = null;
        }

        return packageName;
    }

    // The second null check inside the lock stops two threads that both saw null from each
    // creating a store.
    public static PrefsStore getSharedStore() {
        if (sharedStore == null) {
            synchronized (DeviceInfo.class) {
                if (sharedStore == null) {
                    sharedStore = new PrefsStore(StringDecoder.decode(new byte[]{}, 243));
                }
            }
        }

        return sharedStore;
    }

    public static boolean launchApp(final Context context, final String packageName) {
        try {
            // Returns true only when the package has a launch intent and startActivity does not
            // throw; a missing launcher activity gives false without logging.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 167),
                    SecondaryStringDecoder.decode(new byte[]{}, 127), e);
        }

        return false;
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        final PackageInfo pi = getPackageInfo(context, packageName, 0);
        // Needs both the PackageInfo and its applicationInfo to be non-null.
        return pi != null && pi.applicationInfo != null;
    }

    public static void installApk(Context context, String path) {
        try {
            Logger.debug(StringDecoder.decode(new byte[]{}, 183), SecondaryStringDecoder.decode(new byte[]{}, 133));
            Intent intent = new Intent(SecondaryStringDecoder.decode(new byte[]{}, 69));
            int apiVer = android.os.Build.VERSION.SDK_INT;
            // From API 24 a plain file URI cannot be handed to another app, so a FileProvider
            // content URI is used with a read grant flag; the authority is the package name plus a
            // decoded suffix.
            if (apiVer >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 118), new File(path)), SecondaryStringDecoder.decode(new byte[]{}, 189));
                } catch (Exception ex) {
                    // If the content URI cannot be built, the error is logged and no activity is
                    // started.
                    Logger.errorThrowable(SecondaryStringDecoder.decode(new byte[]{}, 245), SecondaryStringDecoder.decode(new byte[]{}, 238), ex);
                    return;
                }

            } else {
                // Before API 24 a direct file URI is used and only the new-task flag is set.
                intent.setDataAndType(Uri.fromFile(new File(path)), StringDecoder.decode(new byte[]{}, 142));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures starting the installer, or any other step, are logged as warnings and not
            // rethrown.
            Logger.warnThrowable(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 153), e);
        }

    }

    // ==================== 设备信息上报 ====================

    /** The UI mode type of the device (Configuration.UI_MODE_TYPE_*: normal, desk, car, television, ...). */
    public static int getDeviceType(Context context) {
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    }

    public static String getAndroidVersion() {
        // Passes null because getOsVersion ignores its context.
        return getOsVersion(null);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRomType() {
        // The forwarders below add no logic; each returns exactly what the named method returns.
        return getPlatformType();
    }

    public static String getRomVersionCode() {
        return getSystemProperty();
    }

    public static String getRomVersionInfo() {
        return getIncrementalVersion();
    }

    public static int getPackageVersion(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }

    public static String getLanguage() {
        return getLanguageCode();
    }

    public static String getCountry() {
        return getCountryCode();
    }

    public static String getRegion() {
        // Unlike getCountry, this always reads the default Locale and skips the reflective
        // lookups.
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getDeviceId(Context context) {
        // Returns the MD5 of the IMEI, or null, never the raw IMEI held in deviceId.
        return getHashedDeviceId(context);
    }

    public static String getMacAddress(Context context) {
        // Returns the raw MAC text without hashing, unlike getDeviceUniqueId.
        return getMacAddress2(context);
    }

    public static long getTimestamp() {
        // Wall-clock time in milliseconds since the epoch, so it can jump when the device clock
        // changes.
        return System.currentTimeMillis();
    }
}
