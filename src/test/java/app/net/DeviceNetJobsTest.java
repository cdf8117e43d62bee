package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.k.plugin.PluginBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.cache.DiskCache;
import app.cache.FileDownloader;
import app.cache.MediaCache;
import app.cache.ResourceCacheManager;
import app.config.remote.ConfigManager;
import app.config.remote.XmlConfig;
import app.config.remote.XmlPullReader;
import app.device.DeviceInfoCache;
import app.jad.core.JadLocation;
import app.jad.core.JadSdk;
import app.jad.sdk.core.controller.Session;
import app.device.config.ConfigXmlLoader;
import app.device.ImeiUtils;
import app.device.info2.DeviceInfoCollector;
import app.deviceid.DeviceInfo;
import app.image.cache.ImageCache;
import app.util.AppContext;
import sdk.identity.api.IdentityHelper;

/** Device and network jobs: ad asset cache, image loading, device identity and info, config readers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetJobsTest {
    Application app;
    HttpServer server;
    final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = png(4, 3);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The next test's Application starts the SDK anew (AppContext.init binds the first one it is given). */
    @After
    public void tearDown() {
        server.stop(0);
        AppContext.appContext = null;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static byte[] png(int width, int height) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void adAssetCache() throws Exception {
        await(() -> MediaCache.getInstance() != null); // the start makes it on the worker pool
        MediaCache cache = MediaCache.getInstance();
        List<String> downloaded = new CopyOnWriteArrayList<>();
        List<String> failed = new CopyOnWriteArrayList<>();
        ResourceCacheManager.Listener listener = new ResourceCacheManager.Listener() {
            @Override
            public void onStored(String url) {
                downloaded.add(url);
            }

            @Override
            public void onFailed(String url) {
                failed.add(url);
            }
        };
        cache.addListener(listener);
        String asset = url("/ad.png");

        // The cache key is a digest whose algorithm name is hidden (""): no file to download into, so no
        // request is made and the download is reported failed; asking again tries again.
        cache.enqueue(asset, false);
        cache.enqueue(asset, false);
        assertEquals(Collections.nCopies(2, asset), failed);
        assertEquals(0, requests.get());
        assertNull(cache.getPath(asset, false));

        // Behind the key: the cache's downloader, given a file, reports the failed download (the
        // request method name is hidden) to the cache's listeners, and a retry of the url is made again.
        FileDownloader downloader = (FileDownloader) cache.downloader;
        String file = new File(app.getCacheDir(), "ad.png").getPath();
        downloader.startDownload(asset, file, false, false);
        await(() -> failed.size() == 3);
        downloader.startDownload(asset, file, false, false);
        await(() -> failed.size() == 4);
        assertTrue(downloaded.isEmpty());
        assertEquals(0, requests.get());

        // A cache folder that can't be opened (here a plain file) leaves a cache with no store: its
        // assets are reported failed and have no path.
        File notAFolder = new File(app.getCacheDir(), "media");
        Files.write(notAFolder.toPath(), new byte[0]);
        MediaCache unopened = new MediaCache(DiskCache.open(notAFolder.getPath(), 1024), new FileDownloader(app));
        unopened.addListener(listener);
        unopened.enqueue(asset, false);
        assertEquals(5, failed.size());
        assertNull(unopened.getPath(asset, false));
    }

    @Test
    public void imageLoadingForAdViews() throws Exception {
        ImageCache images = ImageCache.getSharedInstance();
        List<String> failed = new CopyOnWriteArrayList<>();
        List<Bitmap> loaded = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        ImageCache.ImageCallback callback = new ImageCache.ImageCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                threads.add(Thread.currentThread());
                loaded.add(bitmap);
            }

            @Override
            public void onLoadFailed(String url, String error) {
                threads.add(Thread.currentThread());
                failed.add(url);
            }
        };

        // A served image: its url is cut at a hidden separator (""), which no url survives; the load
        // fails before the view's callback is kept, so the view hears nothing.
        images.loadImage(app, url("/ad.png"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isEmpty() && loaded.isEmpty());

        // Behind the cut: an image in the disk cache arrives as a bitmap on the main thread.
        File file = new File(app.getCacheDir(), "cached.png");
        Files.write(file.toPath(), png(4, 3));
        String cached = url("/cached.png");
        images.pathCache.put(cached, file.getPath());
        images.loadImage(app, cached, callback);
        await(() -> loaded.size() == 1);
        assertEquals(4, loaded.get(0).getWidth());
        assertEquals(3, loaded.get(0).getHeight());
        for (Thread thread : threads) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
        assertEquals(0, requests.get());
    }

    @Test
    public void deviceIdentityAndInfo() throws Exception {
        IdentityHelper.init(app);
        assertFalse(IdentityHelper.isSupported()); // no identity service on this device

        assertEquals(app.getResources().getDisplayMetrics().widthPixels, DeviceInfo.getScreenWidth(app));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                DeviceInfo.getOwnVersionName(app));
        // The report's keys are hidden (all ""), so each entry replaces the one before; the last
        // entry present shows every one before it was collected.
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(DeviceInfoCollector.getSystemInfo(app).getLong("") - now) < 60_000);
        assertEquals(DeviceInfo.getOwnVersionCode(app), DeviceInfoCollector.getCurrentAppInfo(app).getInt(""));

        // Without the phone permission there is no IMEI and no id made from it.
        assertEquals("", ImeiUtils.getImei(app));
        assertNull(DeviceInfo.getHashedDeviceId(app));

        // Without a controller: the device's own id; the location needs a location permission.
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID),
                DeviceInfoCache.getDeviceId());
        assertArrayEquals(new double[]{0, 0}, DeviceInfoCache.getLocation(), 0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(now);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        assertArrayEquals(new double[]{31.2, 121.5}, DeviceInfoCache.getLocation(), 1e-9);

        // A controller that turns the device id and location off hands in its own, and the device is not read.
        JadSdk.customController = new Session() {
            @Override
            public boolean isDeviceIdDisabled() {
                return true;
            }

            @Override
            public String getDeviceId() {
                return "host-id";
            }

            @Override
            public boolean isLocationDisabled() {
                return true;
            }

            @Override
            public JadLocation getLocation() {
                return new JadLocation(1.5, 2.5);
            }
        };
        assertEquals("host-id", DeviceInfoCache.getDeviceId());
        assertArrayEquals(new double[]{1.5, 2.5}, DeviceInfoCache.getLocation(), 0);
        JadSdk.customController = null;
    }

    @Test
    public void configReaders() throws Exception {
        // The asset and the files/<name>.xml it falls back to have hidden names (""): nothing is found.
        assertNull(ConfigManager.load(app));

        // Behind the names, a config JSON the test wrote. Its hidden keys are all "", so the one
        // array there is read as groups, rules and filters; the group's name is that array's text, and
        // the item's value is the group's name.
        File json = new File(app.getFilesDir(), "config.json");
        Files.write(json.toPath(), "{\"\":[{\"\":[{\"\":\"sound\"}]}]}".getBytes(StandardCharsets.UTF_8));
        ConfigManager config = ConfigManager.fromJson(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        assertNotNull(config);
        ConfigManager.Item item = config.findItem("[{\"\":\"sound\"}]", "SOUND");
        assertEquals("sound", item.getKey());
        assertEquals("[{\"\":\"sound\"}]", item.getValue());

        File xml = new File(app.getFilesDir(), "config.xml");
        Files.write(xml.toPath(), "<config><channel>test</channel></config>".getBytes(StandardCharsets.UTF_8));
        String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        XmlConfig values = XmlConfig.fromXml(text);
        assertEquals("test", values.getValue("channel", "none"));
        assertEquals("none", values.getValue("missing", "none"));

        // The pull reader's element names are hidden: no element of the file is taken.
        XmlPullReader reader = new XmlPullReader();
        reader.parse(text);
        assertEquals(text, reader.lastSource);
        assertNull(reader.fieldValues);
        assertTrue(reader.arrayValues.isEmpty() && reader.attributeValues.isEmpty());

        // The pay channels' fee list (app file, else asset): its item tags are hidden, so each tag is read as a property.
        Files.write(new File(app.getFilesDir(), PluginBase.FEE_FILE).toPath(),
                "<fees><channel>test</channel><item><id>1</id></item></fees>".getBytes(StandardCharsets.UTF_8));
        ConfigXmlLoader fees = new ConfigXmlLoader();
        fees.load(app, PluginBase.FEE_FILE);
        assertEquals("test", fees.properties.get("channel"));
        assertEquals(0, fees.getItemCount());
    }
}
