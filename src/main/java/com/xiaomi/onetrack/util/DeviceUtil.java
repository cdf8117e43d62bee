/*
 * Collects and caches device identifiers and hardware facts: IMEI and MEID lists, subscriber IDs,
 * the serial number, an advertising ID, ROM and device-type labels, screen size and storage size.
 * The static initializer resolves reflective Method handles once. The lookup methods use those
 * handles when present and otherwise fall back to TelephonyManager, Build fields or files. The
 * public getters keep raw values in static fields and compute hashes from them lazily through
 * DigestUtils, so each hash getter depends on its raw getter to fill imei1, imei2, meid or
 * serialNumber first. loadImeiList is the only writer of imei1 and imei2, and readMeidList is the
 * only writer of meid. Most getters store a value only when it is non-empty, so a failed lookup is
 * retried on the next call, while loadImeiList remembers its first attempt once permission allows.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import obfuscation.runtime.strings.decoder.impl.StringConstants;
import obfuscation.runtime.strings.decoder.impl.StringResourceDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All state is static and the class is never instantiated. Each cache field starts null and keeps
 * its first successful value for the life of the process, unless a clear method resets it.
 */
public class DeviceUtil {
    /**
     * isValidImei accepts only strings of exactly this length before applying its rejection
     * pattern, so a 14-character value is never treated as an IMEI.
     */
    private static final int IMEI_LENGTH = 15;
    private static final String logTag;
    /**
     * isValidMeid requires exactly 14 characters, one fewer than an IMEI, so the two validators
     * never accept the same string.
     */
    private static final int MEID_LENGTH = 14;
    /**
     * isValidSubscriberId accepts lengths from MIN_ID_LENGTH to MAX_ID_LENGTH inclusive. A
     * 6-character ID passes and a 16-character one fails.
     */
    public static final int MAX_ID_LENGTH = 15;
    public static final int MIN_ID_LENGTH = 6;

    /**
     * loadImeiList writes these after sorting its list, so imei1 is the lexicographically smallest
     * IMEI and imei2 the next one. They are volatile so that a write from one thread is visible to
     * readers on another.
     */
    private static volatile String imei1;
    private static volatile String imei2;
    /**
     * Hash caches, each filled once from its raw identifier. Hash1, Hash2 and Hash3 come from
     * DigestUtils.digestStringHex, hashStringHexAlt and hashStringHex respectively.
     */
    private static String imeiHash1;
    private static String imeiHash2;
    private static String meid;
    private static String meidHash1;
    private static String meidHash2;
    private static String imeiHash3;
    private static String secondImeiHash1;
    private static String secondImeiHash2;
    private static String secondImeiHash3;
    /**
     * A boxed Boolean, so null means the signature has not been checked yet. After the first
     * check, isSignatureValid returns the stored answer.
     */
    private static Boolean signatureValid;

    /**
     * Handles resolved in the static initializer. Each stays null when its lookup failed, and
     * every caller checks for null before invoking it.
     */
    private static Method getDeviceIdMethod;
    private static Method getImeiListMethod;
    private static Method getImeiMethod;
    private static Method getMeidListMethod;
    private static Method getPropertyMethod;

    private static String deviceType;
    private static String gsfId;

    private static String advertisingId;

    private static String meidHash3Cached;
    private static String romName;
    private static String serialHash1;
    private static String serialHash2;
    private static String serialNumber;

    /**
     * The object returned by a no-argument static factory on a reflected class. It is the receiver
     * for getImeiListMethod, getMeidListMethod and getDeviceIdMethod.
     */
    private static Object serviceInstance;

    /**
     * Once imeiQueried is true, loadImeiList returns cachedImeiList without querying again, even
     * when that cached list is null or empty.
     */
    private static volatile boolean imeiQueried;
    private static volatile List<String> cachedImeiList;

    static {
        // Resolves a static method that takes one String; readSystemProperty invokes it with a
        // null receiver. A failure is logged and leaves getPropertyMethod null.
        try {
            getPropertyMethod = Class.forName(StringResourceDecoder.decode(new byte[]{}, 108)).getMethod(StringResourceDecoder.decode(new byte[]{}, 215), new Class[]{String.class});
        } catch (Throwable th) {
            Logger.error(StringResourceDecoder.decode(new byte[]{}, 211), StringResourceDecoder.decode(new byte[]{}, 151) + th.getMessage());
        }
        // The factory call and the three method lookups share one try, so the first failure skips
        // the remaining steps. Handles set before the failure are kept and the later ones stay
        // null.
        try {
            Class<?> cls = Class.forName(StringConstants.decode(new byte[]{}, 83));
            serviceInstance = cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 100), new Class[0]).invoke(null, new Object[0]);
            getImeiListMethod = cls.getMethod(StringConstants.decode(new byte[]{103, 117, 101, 84, 50, 114, 102, 83, 117, 47, 101, 101, 55, 90, 107, 61, 10}, 229), new Class[0]);
            getMeidListMethod = cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 211), new Class[0]);
            getDeviceIdMethod = cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 242), Integer.TYPE);
        } catch (Throwable th2) {
            Logger.error(StringConstants.decode(new byte[]{}, 210), StringConstants.decode(new byte[]{}, 168) + th2.getMessage());
        }
        try {
            // getImeiMethod is looked up only on API 21 and above and takes an int slot index.
            // readImeiListReflect invokes it on a TelephonyManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getImeiMethod = Class.forName(StringConstants.decode(new byte[]{}, 140)).getMethod(StringResourceDecoder.decode(new byte[]{}, 233), Integer.TYPE);
            }
        } catch (Throwable th3) {
            Logger.error(StringConstants.decode(new byte[]{}, 74), StringResourceDecoder.decode(new byte[]{}, 69) + th3.getMessage());
        }
        // logTag is assigned last in the initializer and is used only by getVersionCode.
        logTag = StringConstants.decode(new byte[]{}, 68);
    }

    /**
     * Reads the advertising ID and the limit-tracking flag by binding to a service, making raw
     * Binder transactions and unbinding in finally. Each call binds afresh; getAdvertisingIdValue
     * caches only the ID.
     */
    public static class GAIDClient {

        /**
         * Hands the binder from the service callback to the waiting caller through this object's
         * monitor, using wait and notifyAll.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            /**
             * Upper bound, in milliseconds, on how long waitForBinder blocks before giving up: 30
             * seconds.
             */
            private static final int BIND_TIMEOUT_MS = 30000;
            private IBinder binder;
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once if already connected. Otherwise it waits up to 30 s on this monitor
             * and throws InterruptedException if the binder is still null; both callers catch that
             * and return their default. ServiceConnection callbacks arrive on the main thread, so
             * calling this from the main thread would block the very callback that sets binder and
             * always end in the timeout.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                }
                // If the service has already disconnected, the wait is skipped and null is
                // returned. AdvertisingIdProxy then treats the null remote as "no answer" and
                // returns "" or false.
                if (this.binder == null && !this.disconnected) {
                    synchronized (this) {
                        wait(BIND_TIMEOUT_MS);
                        if (this.binder == null) {
                            throw new InterruptedException(StringConstants.decode(new byte[]{}, 28));
                        }
                    }
                }
                return this.binder;
            }

            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                // Setting the binder and calling notifyAll under the same lock that waitForBinder
                // holds while waiting means a connection arriving during the wait wakes it
                // immediately.
                synchronized (this) {
                    this.binder = service;
                    notifyAll();
                }
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName componentName) {
                // Marks the connection as gone so that later waitForBinder calls return without
                // blocking.
                this.disconnected = true;
                this.binder = null;
            }
        }

        /**
         * A hand-written Binder client. Transaction code 1 returns the ID string and code 2
         * returns the flag. Each call obtains a pair of Parcels and recycles them in finally, even
         * when transact throws.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the interface token, transacts code 1, and lets readException rethrow any
             * exception the remote side reported before the reply string is read.
             */
            public String getAdvertisingIdString() throws RemoteException {
                if (this.remote == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringResourceDecoder.decode(new byte[]{}, 141));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the argument as int 1 or 0 and transacts code 2. Any non-zero reply int is
             * read as true.
             */
            public boolean isTrackingLimited(boolean limit) throws RemoteException {
                if (this.remote == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringResourceDecoder.decode(new byte[]{}, 127));
                    data.writeInt(limit ? 1 : 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        private GAIDClient() {
        }

        /**
         * Checks that the service package is installed by asking for its PackageInfo, so binding
         * is not attempted when it is absent. NameNotFoundException means false.
         */
        private static boolean isServicePackageInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(StringConstants.decode(new byte[]{}, 39), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException unused) {
                return false;
            }
        }

        /**
         * Returns "" when the package is missing, bindService refuses, the wait times out or any
         * exception occurs. The finally block unbinds on every path after the connection object is
         * created.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServicePackageInstalled(context)) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 189), StringResourceDecoder.decode(new byte[]{}, 93));
                return "";
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringResourceDecoder.decode(new byte[]{}, 174));
                intent.setPackage(StringConstants.decode(new byte[]{}, 222));
                if (!context.bindService(intent, advertisingConnection, Context.BIND_AUTO_CREATE)) {
                    return "";
                }
                return new AdvertisingIdProxy(advertisingConnection.waitForBinder()).getAdvertisingIdString();
            } catch (Exception e) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 128), StringResourceDecoder.decode(new byte[]{}, 154), e);
                return "";
            } finally {
                context.unbindService(advertisingConnection);
            }
        }

        /**
         * Uses the same bind, wait and unbind sequence and passes true to isTrackingLimited. Every
         * failure returns false, so an unreachable service counts as "not limited" and
         * getAdvertisingIdValue goes on to request the ID.
         */
        public static boolean isAdTrackingLimited(Context context) {
            if (!isServicePackageInstalled(context)) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 36), StringResourceDecoder.decode(new byte[]{}, 253));
                return false;
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringResourceDecoder.decode(new byte[]{}, 205));
                intent.setPackage(StringResourceDecoder.decode(new byte[]{}, 214));
                if (!context.bindService(intent, advertisingConnection, Context.BIND_AUTO_CREATE)) {
                    return false;
                }
                return new AdvertisingIdProxy(advertisingConnection.waitForBinder()).isTrackingLimited(true);
            } catch (Exception e) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 134), StringResourceDecoder.decode(new byte[]{}, 35), e);
                return false;
            } finally {
                context.unbindService(advertisingConnection);
            }
        }
    }

    /**
     * Groups three checks: comparing one package's first signing certificate against an embedded
     * signature, mapping a reflected version code to a label, and finding a ROM string from
     * settings, system properties or files.
     */
    public static class MiuiChecker {
        /**
         * A one-element array filled on the first isSignatureMatch call. A null element is cached
         * too, so a missing package is not queried again.
         */
        private static Signature[] cachedSignatures;
        private static final String propertyKeyA = StringConstants.decode(new byte[]{}, 48);
        private static final String propertyKeyB = StringResourceDecoder.decode(new byte[]{}, 14);
        /**
         * The reference signature, built from a constant string when the class loads.
         * isSignatureMatch compares against it with Signature.equals.
         */
        private static final Signature expectedSignature = new Signature(StringConstants.decode(new byte[]{}, 229));
        private static final String propertyKeyC = StringConstants.decode(new byte[]{}, 187);
        private static final String propertyKeyD = StringConstants.decode(new byte[]{}, 130);
        private static final String propertyKeyE = StringResourceDecoder.decode(new byte[]{}, 124);

        private MiuiChecker() {
        }

        /**
         * Returns null on any exception, including a package that is not installed;
         * isSignatureMatch treats null as no match.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                return getFirstSignature(context.getPackageManager().getPackageInfo(StringResourceDecoder.decode(new byte[]{}, 222), PackageManager.GET_SIGNATURES));
            } catch (Exception unused) {
                return null;
            }
        }

        /**
         * Only the first certificate is used. Null info, a null array or an empty array all give
         * null.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }
            return null;
        }

        /**
         * Gets a singleton through a reflected no-argument method, reads an int code from it, and
         * compares that code against four static fields of a second class in order; the first
         * match picks the label. No match, or any Throwable, leaves "". For example, if
         * getStaticField returns null, String.valueOf gives "null" and parseInt throws, which the
         * catch absorbs.
         */
        private static String getMiuiVersion() {
            String version = "";
            try {
                Class<?> cls = Class.forName(StringResourceDecoder.decode(new byte[]{}, 230));
                Object instance = cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 20), new Class[0]).invoke(cls, new Object[0]);
                int versionCode = Integer.parseInt(String.valueOf(cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 27), new Class[0]).invoke(instance, new Object[0])));
                Class<?> cls2 = Class.forName(StringConstants.decode(new byte[]{}, 250));
                if (versionCode == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, StringResourceDecoder.decode(new byte[]{}, 87))))) {
                    version = StringConstants.decode(new byte[]{}, 136);
                } else if (versionCode == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, StringResourceDecoder.decode(new byte[]{}, 202))))) {
                    version = StringResourceDecoder.decode(new byte[]{}, 176);
                } else if (versionCode == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, StringConstants.decode(new byte[]{}, 13))))) {
                    version = StringResourceDecoder.decode(new byte[]{}, 132);
                } else if (versionCode == Integer.parseInt(String.valueOf((Object) getStaticField(cls2, StringResourceDecoder.decode(new byte[]{}, 90))))) {
                    version = StringResourceDecoder.decode(new byte[]{}, 196);
                }
            } catch (Throwable th) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 128), StringConstants.decode(new byte[]{}, 3) + th.getMessage());
            }
            return version;
        }

        /**
         * On API 17+, a non-empty Settings.Global value wins. Otherwise Build.PRODUCT, one system
         * property and the version label decide which source is read. The result is trimmed, and
         * "" is returned when nothing is found.
         */
        public static String getRomProperty(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String romValue = Settings.Global.getString(context.getContentResolver(), StringResourceDecoder.decode(new byte[]{}, 200));
                    if (!TextUtils.isEmpty(romValue)) {
                        return romValue;
                    }
                } catch (Exception unused) {
                }
            }
            try {
                String product = Build.PRODUCT;
                String systemProperty = DeviceUtil.getSystemProperty(StringConstants.decode(new byte[]{}, 31));
                String miuiVersion = getMiuiVersion();
                boolean useSecondPath;
                // Taken together, useSecondPath is true when the version label matches the
                // constant and the product is neither of the two listed values, or when the
                // product equals the value excluded here. In all other cases it is true only if
                // the product equals the value tested inside.
                if ((!TextUtils.equals(StringConstants.decode(new byte[]{}, 104), miuiVersion)
                        || StringConstants.decode(new byte[]{}, 186).equals(product)
                        || StringConstants.decode(new byte[]{}, 1).equals(product))
                        && !StringResourceDecoder.decode(new byte[]{}, 5).equals(product)) {
                    useSecondPath = StringConstants.decode(new byte[]{78, 86, 81, 110, 82, 105, 82, 73, 75, 85, 99, 107, 82, 81, 61, 61, 10}, 86).equals(product);
                } else {
                    useSecondPath = true;
                }
                String value;
                // Branch order sets precedence, so a product-specific system property beats every
                // file read. In the next condition && binds tighter than ||, so it reads as
                // (product A and property match) or product B.
                if (TextUtils.equals(StringResourceDecoder.decode(new byte[]{}, 209), product)) {
                    value = DeviceUtil.getSystemProperty(StringConstants.decode(new byte[]{89, 103, 100, 49, 66, 109, 56, 99, 97, 69, 89, 49, 85, 67, 74, 85, 80, 86, 52, 55, 70, 88, 99, 84, 89, 81, 53, 110, 65, 121, 49, 80, 75, 48, 111, 117, 83, 106, 103, 61, 10}, 18));
                } else if (TextUtils.equals(StringConstants.decode(new byte[]{}, 32), product) && TextUtils.equals(StringConstants.decode(new byte[]{}, 8), systemProperty)
                        || TextUtils.equals(StringConstants.decode(new byte[]{}, 173), product)) {
                    value = readFirstLine(StringResourceDecoder.decode(new byte[]{}, 149));
                } else if (useSecondPath) {
                    value = readFirstLine(StringResourceDecoder.decode(new byte[]{}, 105));
                } else {
                    value = readFirstLine(StringConstants.decode(new byte[]{}, 38));
                }
                // The emptiness check happens before trimming, so a whitespace-only line is
                // returned as "". getRomName does not cache that result.
                if (!TextUtils.isEmpty(value)) {
                    return value.trim();
                }
            } catch (Exception e) {
                Logger.debug(StringConstants.decode(new byte[]{}, 183), StringResourceDecoder.decode(new byte[]{}, 247), e);
            }
            return "";
        }

        // Returns the first line of the file, or "" when it is empty or cannot be read.
        private static String readFirstLine(String path) {
            String result = "";
            BufferedReader bufferedReader = null;
            try {
                // A 512-character buffer is ample because only one line is read. The finally block
                // closes the reader whether readLine succeeds or throws.
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 512);
                String line = bufferedReader.readLine();
                if (line != null) {
                    result = line;
                }
            } catch (Exception e) {
                Logger.error(StringConstants.decode(new byte[]{}, 10), StringConstants.decode(new byte[]{}, 243), e);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
            return result;
        }

        /**
         * setAccessible lets private fields be read, and get(null) works because the field is
         * static. The cast is unchecked and is not verified here. Any failure returns null, which
         * getMiuiVersion turns into a NumberFormatException that it catches.
         */
        private static <T> T getStaticField(Class<?> cls, String name) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                declaredField.setAccessible(true);
                return (T) declaredField.get(null);
            } catch (Exception e) {
                Logger.error(StringConstants.decode(new byte[]{}, 52), StringResourceDecoder.decode(new byte[]{}, 91), e);
                return null;
            }
        }

        /**
         * The signature is fetched once and cached in cachedSignatures, so later calls only
         * compare. The result is true only when the cached first certificate is non-null and
         * equals expectedSignature.
         */
        public static boolean isSignatureMatch(Context context) {
            boolean matches = false;
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            Signature[] signatures = cachedSignatures;
            if (signatures[0] != null && signatures[0].equals(expectedSignature)) {
                matches = true;
            }
            return matches;
        }
    }

    /**
     * readMeidList stores meid as a side effect and its returned list is ignored here. An empty
     * result is not cached, so the lookup repeats on the next call.
     */
    private static String getMeid(Context context) {
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        readMeidList(context);
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        return "";
    }

    /**
     * Uses the reflected list method unless isLegacyDevice is true. The list is accepted only when
     * it is non-empty and every entry passes isValidImei; otherwise the result is null and
     * loadImeiList falls back to per-slot reads.
     */
    private static List<String> readUdidList() {
        Method method = getImeiListMethod;
        if (method != null && !isLegacyDevice()) {
            try {
                List<String> list = (List) method.invoke(serviceInstance, new Object[0]);
                if (list != null && list.size() > 0 && !containsInvalidImei(list)) {
                    return list;
                }
            } catch (Exception e) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 136), StringResourceDecoder.decode(new byte[]{}, 203) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * True when one system property equals a constant or Build.DEVICE is one of seven listed
     * values. This decides whether the second SIM slot is read in the IMEI and subscriber lookups.
     */
    private static boolean isSpecialDevice() {
        if (StringResourceDecoder.decode(new byte[]{}, 227).equals(readSystemProperty(StringResourceDecoder.decode(new byte[]{}, 32)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringConstants.decode(new byte[]{}, 98).equals(device) || StringResourceDecoder.decode(new byte[]{}, 25).equals(device) || StringConstants.decode(new byte[]{}, 217).equals(device) || StringResourceDecoder.decode(new byte[]{}, 160).equals(device) || StringConstants.decode(new byte[]{}, 191).equals(device) || StringConstants.decode(new byte[]{}, 243).equals(device) || StringConstants.decode(new byte[]{}, 49).equals(device);
    }

    /**
     * Reads slot 0, and slot 1 only when isSpecialDevice holds, dropping invalid values, so the
     * list can be empty. It returns null only when the handle is missing or invoke throws.
     */
    private static List<String> readImeiListReflect(Context context) {
        if (getImeiMethod == null) {
            return null;
        }
        try {
            ArrayList<String> imeis = new ArrayList<>();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringConstants.decode(new byte[]{}, 31));
            String firstImei = (String) getImeiMethod.invoke(telephonyManager, 0);
            if (isValidImei(firstImei)) {
                imeis.add(firstImei);
            }
            if (isSpecialDevice()) {
                String secondImei = (String) getImeiMethod.invoke(telephonyManager, 1);
                if (isValidImei(secondImei)) {
                    imeis.add(secondImei);
                }
            }
            return imeis;
        } catch (Exception e) {
            Logger.debug(StringConstants.decode(new byte[]{}, 9), StringConstants.decode(new byte[]{}, 176) + e.getMessage());
            return null;
        }
    }

    /**
     * The path for API levels below 21. Static factory methods on a reflected class return a
     * TelephonyManager for a given slot, or for the default slot on other devices, and getDeviceId
     * is read from each one. Any Throwable gives null.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> readImeiListLegacy(Context context) {
        try {
            ArrayList<String> imeis = new ArrayList<>();
            Class<?> cls = Class.forName(StringResourceDecoder.decode(new byte[]{}, 36));
            if (isSpecialDevice()) {
                String deviceId = ((TelephonyManager) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 9), Integer.TYPE).invoke(null, 0)).getDeviceId();
                String deviceId2 = ((TelephonyManager) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 59), Integer.TYPE).invoke(null, 1)).getDeviceId();
                if (isValidImei(deviceId)) {
                    imeis.add(deviceId);
                }
                if (isValidImei(deviceId2)) {
                    imeis.add(deviceId2);
                }
            } else {
                String deviceId = ((TelephonyManager) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 180), new Class[0]).invoke(null, new Object[0])).getDeviceId();
                if (isValidImei(deviceId)) {
                    imeis.add(deviceId);
                }
            }
            return imeis;
        } catch (Throwable th) {
            Logger.debug(StringConstants.decode(new byte[]{}, 71), StringResourceDecoder.decode(new byte[]{}, 137) + th.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> readMeidList(Context context) {
        if (!PermissionUtil.canReadDeviceId(context)) {
            return null;
        }
        Method meidListMethod = getMeidListMethod;
        if (meidListMethod != null) {
            try {
                List<String> list = (List) meidListMethod.invoke(serviceInstance, new Object[0]);
                if (list != null && list.size() > 0 && !containsInvalidMeid(list)) {
                    // Sorting makes meid the smallest entry. For example, ["A2…", "A1…"] gives
                    // "A1…", so the choice does not depend on slot order.
                    Collections.sort(list);
                    meid = list.get(0);
                    return list;
                }
            } catch (Exception e) {
                Logger.debug(StringResourceDecoder.decode(new byte[]{}, 5), StringConstants.decode(new byte[]{}, 71) + e.getMessage());
            }
        }
        try {
            String deviceId = null;
            Class<?> cls = Class.forName(StringConstants.decode(new byte[]{}, 255));
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringConstants.decode(new byte[]{}, 100));
            if (cls != null) {
                // Only the method name differs across the API 26 boundary. Both are invoked with
                // no arguments on the TelephonyManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Method method = cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 197), new Class[0]);
                    if (method != null) {
                        deviceId = (String) method.invoke(telephonyManager, new Object[0]);
                    }
                } else {
                    Method method2 = cls.getMethod(StringConstants.decode(new byte[]{}, 220), new Class[0]);
                    if (method2 != null) {
                        deviceId = (String) method2.invoke(telephonyManager, new Object[0]);
                    }
                }
            }
            if (isValidMeid(deviceId)) {
                ArrayList<String> meids = new ArrayList<>();
                meids.add(deviceId);
                meid = deviceId;
                return meids;
            }
        } catch (Throwable th) {
            Logger.debug(StringResourceDecoder.decode(new byte[]{}, 179), StringConstants.decode(new byte[]{}, 185) + th.getMessage());
        }
        return null;
    }

    /**
     * Stops at the first entry that fails isValidImei. An empty list returns false, but
     * readUdidList checks the size first.
     */
    private static boolean containsInvalidImei(List<String> list) {
        for (String item : list) {
            if (!isValidImei(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The MEID counterpart: true as soon as one entry fails isValidMeid.
     */
    private static boolean containsInvalidMeid(List<String> list) {
        for (String item : list) {
            if (!isValidMeid(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Masks the size bits of screenLayout and compares them with LARGE, so both LARGE and XLARGE
     * count.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the signature check passes, or when the UI mode type bits equal
     * UI_MODE_TYPE_TELEVISION.
     */
    private static boolean isPad(Context context) {
        if (MiuiChecker.isSignatureMatch(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Public access to readSystemProperty. It gives null when the handle is missing or the call
     * throws, and the text "null" when the property method itself returns null, because of
     * String.valueOf.
     */
    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    /**
     * Triggers loadImeiList only while imei1 is empty. Without permission or without any valid
     * IMEI, every call retries and returns "".
     */
    public static String getImei1(Context context) {
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }
        loadImeiList(context);
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }
        return "";
    }

    /**
     * Caches digestStringHex of the first IMEI. With no IMEI it returns "" and caches nothing.
     */
    public static String getImeiHash1(Context context) {
        if (!TextUtils.isEmpty(imeiHash1)) {
            return imeiHash1;
        }
        String imei = getImei1(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHash1 = DigestUtils.digestStringHex(imei);
            return imeiHash1;
        }
        return "";
    }

    /**
     * Same flow as getImeiHash1, using DigestUtils.hashStringHexAlt.
     */
    public static String getImeiHash2(Context context) {
        if (!TextUtils.isEmpty(imeiHash2)) {
            return imeiHash2;
        }
        String imei = getImei1(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHash2 = DigestUtils.hashStringHexAlt(imei);
            return imeiHash2;
        }
        return "";
    }

    /**
     * Same flow, using DigestUtils.hashStringHex.
     */
    public static String getImeiHash3(Context context) {
        if (!TextUtils.isEmpty(imeiHash3)) {
            return imeiHash3;
        }
        String imei = getImei1(context);
        if (!TextUtils.isEmpty(imei)) {
            imeiHash3 = DigestUtils.hashStringHex(imei);
            return imeiHash3;
        }
        return "";
    }

    /**
     * imei2 is set only when loadImeiList finds at least two valid IMEIs, so single-SIM devices
     * always get "".
     */
    public static String getImei2(Context context) {
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        loadImeiList(context);
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        return "";
    }

    /**
     * The second IMEI goes through the same three digest variants as the first, each cached in its
     * own field.
     */
    public static String getSecondImeiHash1(Context context) {
        if (!TextUtils.isEmpty(secondImeiHash1)) {
            return secondImeiHash1;
        }
        String imei = getImei2(context);
        if (!TextUtils.isEmpty(imei)) {
            secondImeiHash1 = DigestUtils.digestStringHex(imei);
            return secondImeiHash1;
        }
        return "";
    }

    public static String getSecondImeiHash2(Context context) {
        if (!TextUtils.isEmpty(secondImeiHash2)) {
            return secondImeiHash2;
        }
        String imei = getImei2(context);
        if (!TextUtils.isEmpty(imei)) {
            secondImeiHash2 = DigestUtils.hashStringHexAlt(imei);
            return secondImeiHash2;
        }
        return "";
    }

    public static String getSecondImeiHash3(Context context) {
        if (!TextUtils.isEmpty(secondImeiHash3)) {
            return secondImeiHash3;
        }
        String imei = getImei2(context);
        if (!TextUtils.isEmpty(imei)) {
            secondImeiHash3 = DigestUtils.hashStringHex(imei);
            return secondImeiHash3;
        }
        return "";
    }

    /**
     * MEID hashes come in two variants, digestStringHex here and hashStringHexAlt below, each
     * computed from getMeid.
     */
    public static String getMeidHash1(Context context) {
        if (!TextUtils.isEmpty(meidHash1)) {
            return meidHash1;
        }
        String meidValue = getMeid(context);
        if (!TextUtils.isEmpty(meidValue)) {
            meidHash1 = DigestUtils.digestStringHex(meidValue);
            return meidHash1;
        }
        return "";
    }

    public static String getMeidHash2(Context context) {
        if (!TextUtils.isEmpty(meidHash2)) {
            return meidHash2;
        }
        String meidValue = getMeid(context);
        if (!TextUtils.isEmpty(meidValue)) {
            meidHash2 = DigestUtils.hashStringHexAlt(meidValue);
            return meidHash2;
        }
        return "";
    }

    /**
     * Only a non-empty ROM string is cached, so an empty result reruns the settings, property and
     * file lookup on the next call.
     */
    public static String getRomName(Context context) {
        if (!TextUtils.isEmpty(romName)) {
            return romName;
        }
        String rom = MiuiChecker.getRomProperty(context);
        if (!TextUtils.isEmpty(rom)) {
            romName = rom;
            return rom;
        }
        return "";
    }

    /**
     * readSerial already stores serialNumber when it succeeds; this assignment repeats that.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String serial = readSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialNumber = serial;
            return serial;
        }
        return "";
    }

    /**
     * Both serial hashes follow the same cache-then-derive pattern through getSerial.
     */
    public static String getSerialHash1(Context context) {
        if (!TextUtils.isEmpty(serialHash1)) {
            return serialHash1;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHash1 = DigestUtils.digestStringHex(serial);
            return serialHash1;
        }
        return "";
    }

    public static String getSerialHash2(Context context) {
        if (!TextUtils.isEmpty(serialHash2)) {
            return serialHash2;
        }
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            serialHash2 = DigestUtils.hashStringHexAlt(serial);
            return serialHash2;
        }
        return "";
    }

    /**
     * First tries ContentResolver.getType on a fixed Uri and uses the MIME-type string as the ID.
     * Failing that, it calls a reflected static method that takes a ContentResolver and accepts
     * only a non-empty String. Any Throwable gives "".
     */
    public static String getGsfId(Context context) {
        if (!TextUtils.isEmpty(gsfId)) {
            return gsfId;
        }
        try {
            String type = context.getContentResolver().getType(Uri.parse(StringResourceDecoder.decode(new byte[]{}, 98)));
            if (!TextUtils.isEmpty(type)) {
                gsfId = type;
                return type;
            }
            Object result = Class.forName(StringConstants.decode(new byte[]{}, 41)).getDeclaredMethod(StringConstants.decode(new byte[]{}, 180), ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof String) {
                String id = (String) result;
                if (!TextUtils.isEmpty(id)) {
                    gsfId = id;
                    return gsfId;
                }
            }
        } catch (Throwable th) {
            Logger.debug(StringResourceDecoder.decode(new byte[]{}, 227), StringConstants.decode(new byte[]{}, 205) + th.getMessage());
        }
        return "";
    }

    /**
     * The limit check runs before the ID request, and a limited result returns "" without caching,
     * so each such call binds to the service again. clearAdvertisingIdCache forces a fresh read.
     */
    public static String getAdvertisingIdValue(Context context) {
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        if (GAIDClient.isAdTrackingLimited(context)) {
            return "";
        }
        String id = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(id)) {
            advertisingId = id;
            return id;
        }
        return "";
    }

    /**
     * Hashes follow the sorted order of loadImeiList. Every entry there has passed isValidImei, so
     * the emptiness check never skips one and add(i, …) keeps the indices aligned.
     */
    public static List<String> getImeiHashList(Context context) {
        List<String> imeiList = loadImeiList(context);
        ArrayList hashes = new ArrayList();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    hashes.add(i, DigestUtils.digestStringHex(imeiList.get(i)));
                }
            }
        }
        return hashes;
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> loadImeiList(Context context) {
        List<String> list = null;
        if (PermissionUtil.canReadDeviceId(context)) {
            if (imeiQueried) {
                return cachedImeiList;
            }
            list = readUdidList();
            if (list == null || list.isEmpty()) {
                // Falls back only when the reflected list gave nothing: the legacy factory path
                // below API 21, otherwise the per-slot getImeiMethod.
                list = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? readImeiListLegacy(context) : readImeiListReflect(context);
            }
            cachedImeiList = list;
            imeiQueried = true;
        }
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            imei1 = list.get(0);
            if (list.size() >= 2) {
                imei2 = list.get(1);
            }
        }
        return list;
    }

    /**
     * Calling readMeidList also refreshes meid. The list is sorted with StringListComparator, each
     * entry is replaced by hashStringSafe, and List.toString returns text such as "[x, y]". The
     * result is "" on null or on any Throwable.
     */
    public static String getMeidHashList(Context context) {
        try {
            List<String> meidList = readMeidList(context);
            if (meidList != null) {
                Collections.sort(meidList, new StringListComparator());
                for (int i = 0; i < meidList.size(); i++) {
                    meidList.set(i, DigestUtils.hashStringSafe(meidList.get(i)));
                }
                return meidList.toString();
            }
        } catch (Throwable th) {
            Logger.error(StringResourceDecoder.decode(new byte[]{}, 171), StringConstants.decode(new byte[]{}, 152), th);
        }
        return "";
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> getImsiList(Context context) {
        String secondSubscriberId;
        String firstSubscriberId;
        if (!PermissionUtil.canReadPhoneState(context)) {
            return null;
        }
        ArrayList subscriberIds = new ArrayList();
        try {
            if (isSpecialDevice()) {
                Class<?> cls = Class.forName(StringConstants.decode(new byte[]{}, 41));
                int sdkInt = Build.VERSION.SDK_INT;
                // API 22 and above use subscription IDs: readImeiPair up to API 28 and
                // readImeiPairQ from API 29. Lower levels use per-slot TelephonyManager factories.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringResourceDecoder.decode(new byte[]{}, 73));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringConstants.decode(new byte[]{}, 181));
                    Class<?> cls2 = Class.forName(StringConstants.decode(new byte[]{}, 162));
                    if (sdkInt < Build.VERSION_CODES.Q) {
                        firstSubscriberId = readImeiPair(cls, cls2, telephonyManager, subscriptionManager)[0];
                        secondSubscriberId = readImeiPair(cls, cls2, telephonyManager, subscriptionManager)[1];
                    } else {
                        firstSubscriberId = readImeiPairQ(cls, cls2, telephonyManager, subscriptionManager)[0];
                        secondSubscriberId = readImeiPairQ(cls, cls2, telephonyManager, subscriptionManager)[1];
                    }
                } else {
                    firstSubscriberId = ((TelephonyManager) cls.getMethod(StringConstants.decode(new byte[]{}, 99), Integer.TYPE).invoke(null, 0)).getSubscriberId();
                    secondSubscriberId = ((TelephonyManager) cls.getMethod(StringConstants.decode(new byte[]{}, 188), Integer.TYPE).invoke(null, 1)).getSubscriberId();
                }
                subscriberIds.add(!isValidSubscriberId(firstSubscriberId) ? "" : firstSubscriberId);
                subscriberIds.add(isValidSubscriberId(secondSubscriberId) ? secondSubscriberId : "");
            } else {
                String singleSubscriberId = ((TelephonyManager) context.getSystemService(StringConstants.decode(new byte[]{}, 107))).getSubscriberId();
                if (isValidSubscriberId(singleSubscriberId)) {
                    subscriberIds.add(singleSubscriberId);
                }
            }
            return subscriberIds;
        } catch (SecurityException unused) {
            Logger.debug(StringConstants.decode(new byte[]{}, 241), StringResourceDecoder.decode(new byte[]{}, 225));
            return null;
        } catch (Throwable th) {
            Logger.error(StringConstants.decode(new byte[]{}, 233), StringResourceDecoder.decode(new byte[]{}, 9) + th.getMessage());
            return null;
        }
    }

    /**
     * Looks up slot 0's subscription IDs and reads a value for the first one. If that value fails
     * isValidSubscriberId, both slots are read through getDeviceIdMethod on serviceInstance and
     * returned immediately. Otherwise slot 1 is read the same way. An exception leaves the
     * remaining entries null, and getImsiList turns them into "".
     */
    private static String[] readImeiPair(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] ids = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // Subscription IDs are long[] at exactly API 21 and int[] after it, so the method
            // signatures differ between the two branches.
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) cls2.getMethod(StringResourceDecoder.decode(new byte[]{}, 122), Integer.TYPE).invoke(subscriptionManager, 0);
                ids[0] = (String) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 81), Long.TYPE).invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) cls2.getMethod(StringConstants.decode(new byte[]{}, 69), Integer.TYPE).invoke(subscriptionManager, 0);
                ids[0] = (String) cls.getMethod(StringConstants.decode(new byte[]{}, 168), Integer.TYPE).invoke(telephonyManager, subIds[0]);
            }
            if (!isValidSubscriberId(ids[0])) {
                Method deviceIdMethod = getDeviceIdMethod;
                if (deviceIdMethod != null) {
                    Object instance = serviceInstance;
                    if (instance != null) {
                        ids[0] = (String) deviceIdMethod.invoke(instance, 0);
                        ids[1] = (String) getDeviceIdMethod.invoke(serviceInstance, 1);
                        return ids;
                    }
                }
            }
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) cls2.getMethod(StringResourceDecoder.decode(new byte[]{}, 243), Integer.TYPE).invoke(subscriptionManager, 1);
                ids[1] = (String) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 65), Long.TYPE).invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) cls2.getMethod(StringResourceDecoder.decode(new byte[]{}, 228), Integer.TYPE).invoke(subscriptionManager, 1);
                ids[1] = (String) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 173), Integer.TYPE).invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger.debug(StringResourceDecoder.decode(new byte[]{}, 164), StringConstants.decode(new byte[]{}, 62) + e);
        }
        return ids;
    }

    /**
     * Each slot has its own try, so a failure on slot 0 does not stop slot 1. A null array leaves
     * its entry null, and an empty array throws an index exception that is caught.
     */
    private static String[] readImeiPairQ(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] ids = new String[2];
        try {
            int[] subIds = (int[]) cls2.getMethod(StringResourceDecoder.decode(new byte[]{}, 160), Integer.TYPE).invoke(subscriptionManager, 0);
            if (subIds != null) {
                ids[0] = (String) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 159), Integer.TYPE).invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger.error(StringConstants.decode(new byte[]{}, 93), StringConstants.decode(new byte[]{}, 138) + e);
        }
        try {
            int[] subIds2 = (int[]) cls2.getMethod(StringResourceDecoder.decode(new byte[]{}, 198), Integer.TYPE).invoke(subscriptionManager, 1);
            if (subIds2 != null) {
                ids[1] = (String) cls.getMethod(StringResourceDecoder.decode(new byte[]{}, 92), Integer.TYPE).invoke(telephonyManager, subIds2[0]);
            }
        } catch (Exception e2) {
            Logger.error(StringConstants.decode(new byte[]{}, 133), StringConstants.decode(new byte[]{}, 128) + e2);
        }
        return ids;
    }

    @SuppressLint({"MissingPermission"})
    public static String readSerial(Context context) {
        String serial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionUtil.canReadPhoneState(context)) {
                try {
                    Method method = Class.forName(StringResourceDecoder.decode(new byte[]{}, 146)).getMethod(StringResourceDecoder.decode(new byte[]{}, 124), new Class[0]);
                    if (method != null) {
                        serial = (String) method.invoke(null, new Object[0]);
                    }
                } catch (Throwable th) {
                    Logger.debug(StringResourceDecoder.decode(new byte[]{}, 52), StringConstants.decode(new byte[]{}, 167) + th.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        if (!TextUtils.isEmpty(serial) && !StringConstants.decode(new byte[]{}, 235).equals(serial)) {
            serialNumber = serial;
            return serial;
        }
        return "";
    }

    /**
     * Each entry, including the "" placeholders for empty slots, is replaced by hashStringSafe,
     * and the list is returned as text. Null or a failure gives "".
     */
    public static String getImsiListText(Context context) {
        try {
            List<String> imsiList = getImsiList(context);
            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    imsiList.set(i, DigestUtils.hashStringSafe(imsiList.get(i)));
                }
                return imsiList.toString();
            }
        } catch (Throwable th) {
            Logger.error(Logger.buildTag(StringConstants.decode(new byte[]{}, 223)), StringResourceDecoder.decode(new byte[]{}, 178), th);
        }
        return "";
    }

    /**
     * The tablet flag is checked first, then isPad. Only those two labels are cached; the default
     * label is returned uncached, so both checks run again on every call.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        if (isTabletFlagSet()) {
            deviceType = StringResourceDecoder.decode(new byte[]{}, 50);
            return deviceType;
        }
        if (isPad(context)) {
            deviceType = StringConstants.decode(new byte[]{}, 129);
            return deviceType;
        }
        return StringConstants.decode(new byte[]{}, 45);
    }

    /**
     * Memoizes the first isSignatureMatch answer. A later change to the installed package is not
     * noticed within the process.
     */
    public static boolean isSignatureValid(Context context) {
        if (signatureValid == null) {
            signatureValid = MiuiChecker.isSignatureMatch(context);
        }
        return signatureValid.booleanValue();
    }

    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * getRealSize on API 17+ reports the full display without subtracting system decorations. The
     * format receives height (y) before width (x).
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(StringConstants.decode(new byte[]{}, 185))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return String.format(StringResourceDecoder.decode(new byte[]{}, 122), Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * Invokes the static property method with a null receiver. The result is null only when the
     * handle is missing or invoke throws.
     */
    private static String readSystemProperty(String key) {
        try {
            Method method = getPropertyMethod;
            if (method != null) {
                return String.valueOf(method.invoke(null, key));
            }
        } catch (Exception e) {
            Logger.debug(StringResourceDecoder.decode(new byte[]{}, 9), StringResourceDecoder.decode(new byte[]{}, 61) + e.getMessage());
        }
        return null;
    }

    /**
     * Always false on API 21 and above. Below that, it matches Build.DEVICE, one
     * property-qualified device, four values of a system property, or Build.MODEL. A true result
     * makes readUdidList skip the reflected list.
     */
    private static boolean isLegacyDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String systemProperty = readSystemProperty(StringResourceDecoder.decode(new byte[]{}, 17));
        return StringConstants.decode(new byte[]{}, 247).equals(device) || StringResourceDecoder.decode(new byte[]{}, 65).equals(device) || StringResourceDecoder.decode(new byte[]{}, 96).equals(device) && StringConstants.decode(new byte[]{}, 228).equals(readSystemProperty(StringResourceDecoder.decode(new byte[]{}, 123))) || StringConstants.decode(new byte[]{}, 177).equals(systemProperty) || StringResourceDecoder.decode(new byte[]{}, 251).equals(systemProperty) || StringConstants.decode(new byte[]{}, 126).equals(systemProperty) || StringConstants.decode(new byte[]{}, 88).equals(systemProperty) || StringResourceDecoder.decode(new byte[]{}, 63).equals(Build.MODEL);
    }

    /**
     * A valid IMEI needs a non-null value of exactly 15 characters that does not match the
     * rejection pattern.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && imei.length() == IMEI_LENGTH && !imei.matches(StringConstants.decode(new byte[]{}, 117));
    }

    /**
     * A valid MEID needs exactly 14 characters and must not match its own rejection pattern.
     */
    private static boolean isValidMeid(String value) {
        return value != null && value.length() == MEID_LENGTH && !value.matches(StringResourceDecoder.decode(new byte[]{}, 249));
    }

    /**
     * A subscriber ID must be 6 to 15 characters long and not match the rejection pattern;
     * getImsiList and readImeiPair rely on this.
     */
    private static boolean isValidSubscriberId(String id) {
        return id != null && id.length() >= MIN_ID_LENGTH && id.length() <= MAX_ID_LENGTH && !id.matches(StringResourceDecoder.decode(new byte[]{}, 78));
    }

    /**
     * Falls back to Build.MODEL when the property is null or empty, since TextUtils.isEmpty treats
     * null as empty.
     */
    public static String getDeviceName() {
        try {
            String systemProperty = readSystemProperty(StringResourceDecoder.decode(new byte[]{}, 44));
            return TextUtils.isEmpty(systemProperty) ? getModel() : systemProperty;
        } catch (Exception e) {
            Logger.error(StringConstants.decode(new byte[]{}, 216), StringConstants.decode(new byte[]{}, 188), e);
            return "";
        }
    }

    /**
     * SystemPropertyUtil is given "" as its default, so a missing property leads to Build.DEVICE.
     */
    public static String getDeviceCodename() {
        try {
            String value = com.xiaomi.onetrack.util.SystemPropertyUtil.get(StringConstants.decode(new byte[]{}, 48), "");
            return TextUtils.isEmpty(value) ? Build.DEVICE : value;
        } catch (Exception e) {
            Logger.error(StringConstants.decode(new byte[]{}, 47), StringResourceDecoder.decode(new byte[]{}, 72), e);
            return "";
        }
    }

    /**
     * Returns "" when the property is absent, because that default is passed to
     * SystemPropertyUtil.
     */
    public static String getProductProperty() {
        return com.xiaomi.onetrack.util.SystemPropertyUtil.get(StringResourceDecoder.decode(new byte[]{}, 146), "");
    }

    /**
     * The same read with "" as the default, with exceptions also mapped to "".
     */
    public static String getBuildProperty() {
        try {
            return com.xiaomi.onetrack.util.SystemPropertyUtil.get(StringResourceDecoder.decode(new byte[]{}, 87), "");
        } catch (Exception e) {
            Logger.error(Logger.buildTag(StringConstants.decode(new byte[]{}, 252)), StringConstants.decode(new byte[]{}, 172), e);
            return "";
        }
    }

    /**
     * Block size times block count of the external-storage filesystem, divided by 2^30 with
     * truncation. For example, 64,000,000,000 bytes gives 59.
     */
    public static long getTotalStorageGb() {
        long blockSize;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
        }
        long blockCountLong = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : statFs.getBlockCount();
        return blockSize * blockCountLong / 1073741824L;
    }

    /**
     * Rounds the raw byte total to a decimal-GB figure through roundUpBytes, then formats it.
     */
    public static String getTotalStorageText() {
        long blockSize;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        } else {
            blockSize = statFs.getBlockSize();
        }
        long totalBytes = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : statFs.getBlockCount()) * blockSize;
        return String.format(StringConstants.decode(new byte[]{}, 43), Long.valueOf(roundUpBytes(totalBytes)));
    }

    /**
     * Available bytes (block size times available blocks), reduced by scaleBytes. The unit of the
     * result depends on its size.
     */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return scaleBytes((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize()) * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks()));
    }

    /**
     * From 8 GB up, whole decimal GB are rounded up to a power of two: 100e9 → 100 → log2 ≈ 6.64 →
     * 128. Below that it adds 1: 5.5e9 → 6. If truncation leaves the figure short,
     * findSmallestUnit decides: 64.5e9 → 64 → 64e9 < bytes → 128e9 → 128.
     */
    private static long roundUpBytes(long bytes) {
        long units;
        if (bytes >= 8000000000L) {
            units = (long) Math.pow(2.0d, Math.ceil(Math.log(bytes / 1000000000) / Math.log(2.0d)));
        } else {
            units = (bytes / 1000000000) + 1;
        }
        long rounded = units * 1000000000;
        if (rounded < bytes) {
            rounded = findSmallestUnit(bytes);
        }
        return rounded / 1000000000;
    }

    /**
     * Divides by 1000 up to three times while the value exceeds 900, so it ends at or below 900 in
     * whatever unit it reached. For example, 5e9 → 5, but 800e6 → 800. Float arithmetic limits
     * precision.
     */
    public static long scaleBytes(long bytes) {
        float size = bytes;
        if (size > 900.0f) {
            size /= 1000.0f;
        }
        if (size > 900.0f) {
            size /= 1000.0f;
        }
        return (long) (size > 900.0f ? size / 1000.0f : size);
    }

    /**
     * Walks the candidates 1, 2, 4 … 512, then 1000, 2000 … 512000, then 1e6 and so on, and
     * returns the first one ≥ bytes. An input of 1 or less returns 1.
     */
    private static long findSmallestUnit(long bytes) {
        long factor = 1;
        long unit = 1;
        while (true) {
            long candidate = factor * unit;
            if (candidate >= bytes) {
                return candidate;
            }
            factor <<= 1;
            if (factor > 512) {
                unit *= 1000;
                factor = 1;
            }
        }
    }

    /**
     * The next getAdvertisingIdValue call binds to the service again and re-reads the ID.
     */
    public static void clearAdvertisingIdCache() {
        advertisingId = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads this app's own versionCode through AppContext. Any exception is logged with logTag and
     * gives "".
     */
    public static String getVersionCode() {
        try {
            Context context = AppContext.getContext();
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            Logger.error(logTag, "version code: " + e);
            return "";
        }
    }

    /** Nothing in the tree tells what this header field holds; it is sent empty. */
    public static String getHldys() {
        return "";
    }

    /**
     * A plain property read, so the result may be null when the reflected handle is unavailable.
     */
    public static String getOsVersion() {
        return readSystemProperty(StringResourceDecoder.decode(new byte[]{}, 110));
    }

    /**
     * Same as getOsVersion, with a different property key and the same null outcome.
     */
    public static String getDeviceProperty() {
        return readSystemProperty(StringConstants.decode(new byte[]{}, 13));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * First reads a public static Boolean field. A null value throws while unboxing and is caught,
     * so the code moves on to the second source, a static (String, boolean) method called with
     * false as the default. It returns false when both fail.
     */
    private static boolean isTabletFlagSet() {
        try {
            Class<?> cls = Class.forName(StringResourceDecoder.decode(new byte[]{}, 89));
            if (cls != null) {
                return (Boolean) cls.getField(StringConstants.decode(new byte[]{}, 5)).get(null);
            }
        } catch (Throwable th) {
            Logger.error(StringResourceDecoder.decode(new byte[]{}, 128), StringResourceDecoder.decode(new byte[]{}, 231) + th.getMessage());
        }
        try {
            Class<?> cls2 = Class.forName(StringConstants.decode(new byte[]{}, 136));
            if (cls2 != null) {
                return (Boolean) cls2.getMethod(StringConstants.decode(new byte[]{}, 236), String.class, Boolean.TYPE).invoke(null, StringResourceDecoder.decode(new byte[]{}, 97), Boolean.FALSE);
            }
        } catch (Throwable th2) {
            Logger.error(StringResourceDecoder.decode(new byte[]{}, 173), StringConstants.decode(new byte[]{}, 51) + th2.getMessage());
        }
        return false;
    }
}
