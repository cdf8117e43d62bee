/*
 * Caches device location, an IMEI-derived value and a device ID in LazyValue holders, each driven
 * by a Fetcher. A call to get first asks shouldFetch, then replaces the stored value with the
 * result of fetch. Location work centres on the single emptyPoint object: saveLocation and
 * restoreLocation write into it, and the location fetcher returns its coordinates whenever it
 * declines to read the device. Override settings in CacheStore and a custom Session controller can
 * bypass device reads.
 */
package app.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.jad.core.JadSdk;
import app.jad.core.JadLocation;
import app.config.CacheStore;
import app.util.AppContext;
import app.jad.sdk.core.controller.Session;
import app.location.LocationTimeStore;
import app.prefs.PrefsStore;
import app.time.Clock;
import app.util.Logger;

public class DeviceInfoCache {
    /**
     * Despite its name, this object holds the last known coordinates, which saveLocation and
     * restoreLocation change in place.
     */
    public static final JadLocation emptyPoint = new JadLocation(0.0, 0.0);
    /**
     * shouldFetch always returns true here, so every get runs fetch; throttling happens inside
     * fetch through the stored time of the last device read.
     */
    public static final LazyValue<double[]> locationCache = new LazyValue<>(new Fetcher<double[]>() {
        @Override
        public boolean shouldFetch(LazyValue<double[]> cache) {
            return true;
        }

        @Override
        public double[] fetch() {
            if (CacheStore.useOverrideDeviceInfo) {
                return new double[]{0, 0};
            }
            // When the controller turns location off, its value is used and the device is never read.
            Session session = JadSdk.getCustomController();
            if (session != null && session.isLocationDisabled()) {
                JadLocation location = session.getLocation();
                double[] geo;
                if (location != null) {
                    geo = location.toArray();
                    Logger.d(" ✅ 地理位置获取正常");
                } else {
                    geo = new double[]{0, 0};
                    Logger.d(" \u26a0\ufe0f 地理位置获取不正常");
                }
                return geo;
            }


            long validityWindow = Clock.getValidityWindow();
            // A window below 1800000 ms (thirty minutes) turns off device reads entirely, and only
            // the held coordinates are returned.
            if (validityWindow < 1800000) {
                return getEmptyPoint().toArray();
            }

            long expectedTime = LocationTimeStore.getInstance().getLastTime();
            // The difference is absolute, so a clock set backwards still counts as inside the
            // window; for example, with a 60-minute window a read 10 minutes ago returns the held
            // point.
            long deltaTime = Math.abs(System.currentTimeMillis() - expectedTime);
            if (deltaTime <= validityWindow) {
                //  数据命中缓存，返回上次获取到的地理位置
                return getEmptyPoint().toArray();
            }
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                double[] geo = DeviceUtils.readLocation(AppContext.getContext());
                // The time is stored before the result is checked, so a failed read also waits out
                // the full window before the device is asked again.
                LocationTimeStore.getInstance().setLastTime(System.currentTimeMillis());
                // A fix with either coordinate exactly zero counts as a failure, matching the rule
                // in saveLocation.
                if (Double.compare(geo[0], 0) != 0 && Double.compare(geo[1], 0) != 0) {
                    Logger.d(" ✅ SDK 地理位置获取正常");
                    saveLocation(geo[0], geo[1]);
                } else {
                    Logger.d(" ✅ SDK 地理位置获取失败");
                    return getEmptyPoint().toArray();
                }
                return geo;

            } else {
                return getEmptyPoint().toArray();

            }

        }
    }, new double[2]);

    /**
     * Synchronized on the class, a lock that getDeviceId also takes, so two location fetches never
     * run at the same time.
     */
    public static synchronized double[] getLocation() {
        return locationCache.get();
    }

    /**
     * Ignores any pair with a zero coordinate, writes into the shared point under its own lock,
     * and persists the pair as "lat,lng" for restoreLocation.
     */
    public static void saveLocation(double lat, double lng) {
        if (Double.compare(lat, 0) == 0 || Double.compare(lng, 0) == 0)
            return;

        JadLocation location = getEmptyPoint();
        synchronized (location) {
            location.setLat(lat);
            location.setLon(lng);
        }
        PrefsStore.getInstance().put("last_loc", lat + "," + lng);
    }

    public static JadLocation getEmptyPoint() {
        return emptyPoint;
    }

    /**
     * Loads the persisted "lat,lng" string into the shared point and returns early unless a comma
     * appears after the first character. If the first read lacks one, it retries through
     * getString. A non-numeric part makes Double.valueOf throw NumberFormatException.
     */
    public static void restoreLocation() {
        String val = PrefsStore.getInstance().get("last_loc", String.class);
        if (TextUtils.isEmpty(val)) {
            return;
        }
        if (val.indexOf(",") > 0) {
            PrefsStore.getInstance().put("last_loc", val);
        } else {
            val = PrefsStore.getInstance().getString("last_loc");
        }
        if (TextUtils.isEmpty(val) || val.indexOf(",") <= 0) {
            return;
        }
        String[] vals = val.split(",");
        if (vals != null && vals.length > 1) {
            JadLocation location = getEmptyPoint();
            location.setLat(Double.valueOf(vals[0]));
            location.setLon(Double.valueOf(vals[1]));
        }

    }

    public static final LazyValue<String> imeiSecCache = new LazyValue<>(new Fetcher<String>() {
        // Set by shouldFetch and read by fetch, so fetch depends on shouldFetch running first, as
        // LazyValue.get ensures; with no controller the field keeps its previous value.
        public boolean enabled = true;

        @Override
        public boolean shouldFetch(LazyValue<String> cache) {
            Session session = JadSdk.getCustomController();
            if (session != null) {
                enabled = session.isImeiEnabled();
                if (!enabled) {
                    return true;
                }
            }
            // On Android Q and later, or without READ_PHONE_STATE, nothing is fetched and the
            // cached value, empty at first, is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                return false;
            }

            // Otherwise the device path runs only until a non-empty value is cached.
            return TextUtils.isEmpty(cache.getValue());
        }

        @Override
        public String fetch() {
            if (!enabled) {
                Session session = JadSdk.getCustomController();
                // With IMEI turned off by the controller, the controller's IMEI is encoded and
                // returned on every call, or an empty string is encoded when there is no
                // controller.
                return DeviceUtils.encode(session != null ? session.getImei() : "");

            }
            String imei = ImeiUtils.getImeiSec();
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return imei;
            }
            // The call_imei marker limits the device read to once; later fetches return the
            // persisted imei_sec value even if that read produced nothing.
            if (TextUtils.isEmpty(ImeiUtils.getCallImei())) {
                imei = DeviceUtils.readImei(AppContext.getContext());
                ImeiUtils.saveImeiSec(imei);
                ImeiUtils.markCallImei();

            }
            return imei;
        }
    }, "");

    /**
     * Refetched on every get: the override ID wins, then the controller's ID when it disables
     * device-ID reading, and otherwise a device read.
     */
    public static final LazyValue<String> deviceIdCache = new LazyValue<>(new Fetcher<String>() {
        @Override
        public boolean shouldFetch(LazyValue<String> cache) {
            return true;
        }

        @Override
        public String fetch() {
            if (CacheStore.useOverrideDeviceInfo) {
                return CacheStore.overrideDeviceId;
            }
            Session session = JadSdk.getCustomController();
            if (session != null && session.isDeviceIdDisabled()) {
                return session.getDeviceId();
            } else {
                return DeviceUtils.readDeviceId();
            }
        }
    }, "");

    public static synchronized String getDeviceId() {
        if (CacheStore.useOverrideDeviceInfo) {
            return CacheStore.overrideDeviceId;
        }
        return deviceIdCache.get();
    }


    /**
     * Strategy for LazyValue: shouldFetch sees the holder and its current value, and fetch
     * produces the replacement.
     */
    public interface Fetcher<T> {
        boolean shouldFetch(LazyValue<T> cache);

        T fetch();
    }

    public static class LazyValue<T> {
        public Fetcher<T> fetcher;
        public T value;

        public LazyValue(Fetcher<T> fetcher, T init) {
            this.fetcher = fetcher;
            this.value = init;
        }

        public T getValue() {
            return value;
        }

        public T get() {
            if (fetcher.shouldFetch(this)) {
                System.currentTimeMillis();
                value = fetcher.fetch();
            }
            return value;
        }
    }


    public static String getImeiSec() {
        return imeiSecCache.get();
    }


}
