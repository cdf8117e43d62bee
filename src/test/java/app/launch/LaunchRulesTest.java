/*
 * Pins two launch-side rules. When several installed apps accept a link, IntentResolver picks the
 * one whose filter names the link's host, and startIntent starts that same package. MessageBus
 * hands a main-thread message to its listeners, and a message handled before a listener is added
 * does not reach it later. tearDown clears the shared context so that each test's Application is
 * bound afresh.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import app.events.MessageBus;
import app.intent.launch.IntentResolver;

@RunWith(RobolectricTestRunner.class)
public class LaunchRulesTest {
    /** The next test's Application starts the SDK anew (AppContext.init binds the first one it is given). */
    @After
    public void tearDown() {
        app.util.AppContext.appContext = null;
    }

    @Test
    public void ofSeveralAppsForALinkTheOneNamingItsHostIsChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        addLinkActivity(pm, "com.a.any", null);
        addLinkActivity(pm, "com.z.item", "item");
        // An activity started from an Application context rather than an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent link = Intent.parseUri("shop://item/7", 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        assertEquals("com.z.item", IntentResolver.resolveActivity(link, app).activityInfo.packageName);
        IntentLauncher.startIntent(link);
        // startIntent landing on the same package as resolveActivity shows that launching goes
        // through that resolution.
        assertEquals("com.z.item", shadowOf(app).getNextStartedActivity().getPackage());
    }

    /**
     * With a null host the filter has only a scheme, so any shop URI matches it.
     */
    static void addLinkActivity(ShadowPackageManager pm, String pkg, String host) {
        ComponentName c = new ComponentName(pkg, pkg + ".Link");
        pm.addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shop");
        if (host != null) {
            filter.addDataAuthority(host, null);
        }
        pm.addIntentFilterForActivity(c, filter);
    }

    @Test
    public void aSentMessageReachesTheBusListeners() {
        final List<Integer> got = new ArrayList<>();
        MessageBus.getInstance().sendEmptyMessage(7); // no listener yet: logged, not thrown
        // Idling here handles message 7 while the listener list is still empty, so the list
        // checked below can hold only 8.
        shadowOf(Looper.getMainLooper()).idle();
        MessageBus.getInstance().listeners.add(new MessageBus.MessageListener() {
            @Override
            public void onMessage(Message message) {
                got.add(message.what);
            }
        });
        MessageBus.getInstance().sendEmptyMessage(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(8), got);
    }
}
