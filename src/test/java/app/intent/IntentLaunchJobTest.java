package app.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import app.codec.StringDecoder;
import app.intent.launch.IntentLauncherFactory;
import app.launch.IntentLauncher;
import app.launch.starter.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class IntentLaunchJobTest {
    static final String SHOP = "com.example.shop";

    Application app;
    ShadowApplication shadowApp;

    /** Installs SHOP with a launcher activity that also opens shop://item links. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        shadowApp.checkActivities(true); // like a device: no activity for an intent, no start
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(SHOP, SHOP + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
        link.addCategory(Intent.CATEGORY_DEFAULT);
        link.addDataScheme("shop");
        link.addDataAuthority("item", null);
        pm.addIntentFilterForActivity(main, link);
    }

    @Test
    public void deeplinkAndPackageLaunchStartTheKnownActivityAndUnknownOnesReturnFalse() throws Exception {
        // app/intent: the ad's deeplink is resolved to the package that handles it
        assertTrue(IntentLauncherFactory.create().launch(app, "shop://item/7", null));
        assertEquals(SHOP, shadowApp.getNextStartedActivity().getPackage());
        // only a package: its launch activity
        assertTrue(IntentLauncherFactory.create().launch(app, null, SHOP));
        assertEquals(SHOP + ".Main", shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertFalse(IntentLauncherFactory.create().launch(app, "none://x", "com.example.absent"));
        assertFalse(IntentLauncherFactory.create().launch(app, null, "com.example.absent"));

        // app/launch: openLink's first scheme test is a hidden prefix (""), so every link opens the web view
        assertTrue(IntentLauncher.openLink("shop://item/7", false, 0));
        Intent page = shadowApp.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // the link, the task flag and the transition id go under hidden keys, one key at run time: the page is empty
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
        // given the link under its key, the page shows it
        page = new Intent(app, WebViewActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 80), "http://127.0.0.1/page");
        assertEquals("http://127.0.0.1/page", shadowOf(webView(page)).getLastLoadedUrl());
        // behind that branch: startIntent resolves the deeplink the same way
        assertTrue(IntentLauncher.startIntent(Intent.parseUri("shop://item/7", 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        assertEquals(SHOP, shadowApp.getNextStartedActivity().getPackage());
        assertFalse(IntentLauncher.startIntent(Intent.parseUri("none://x", 0)));
        assertTrue(AppLauncher.launchApp(app, SHOP));
        assertEquals(SHOP, shadowApp.getNextStartedActivity().getComponent().getPackageName());
        assertFalse(AppLauncher.launchApp(app, "com.example.absent"));
        assertNull(shadowApp.getNextStartedActivity());
    }

    WebView webView(Intent intent) {
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }
}
