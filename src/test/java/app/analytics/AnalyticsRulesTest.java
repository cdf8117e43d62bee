package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.milevio.tracker.EventTracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.analytics.core.TrackingManager;
import app.assets.payload.MmkvStore;
import app.config.store.ConfigManager;
import app.device.info.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {
    Application application;

    @Before
    public void setUp() throws InterruptedException {
        application = RuntimeEnvironment.getApplication();
        AnalyticsJobsTest.awaitStart();
        AnalyticsJobsTest.reset();
    }

    @After
    public void tearDown() {
        AnalyticsJobsTest.restart();
    }

    /** The agent adapter's pay sources: 1..29 move up by 20, 100..149 down by 50, all else becomes 1. */
    @Test
    public void paySourceRanges() {
        for (int source : new int[]{29, 100, 150}) {
            EventTracker.getInstance().pay(1.0, 2.0, source);
        }
        int[] expected = {49, 50, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], UMGameAgent.calls.get(i).get(3));
        }
    }

    /** Lifecycle reaches a channel only once it is started; level calls reach the fuller channels only. */
    @Test
    public void channelsFollowStartAndKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TrackingManager.getInstance().applicationOnCreate(application);
        TrackingManager.getInstance().activityOnPause(activity);
        assertEquals(0, MobclickAgent.calls.size());
        TrackingManager.getInstance().init();
        TrackingManager.getInstance().activityOnPause(activity);
        assertEquals(asList("onPause", activity), MobclickAgent.calls.get(0));
        EventTracker.getInstance().finishLevel("level-1", "");
        assertEquals(asList(asList("finishLevel", "level-1")), UMGameAgent.calls);
    }

    /** Common and custom parameters join the values of every event (a new value wins) and outlive a restart. */
    @Test
    public void eventParametersMergeAndPersist() {
        HashMap<String, Object> common = new HashMap<>();
        common.put("ab_group", "B");
        common.put("channel", "store");
        EventTracker.getInstance().trackCommonParameter(common);
        EventTracker.getInstance().trackCustomParameter("{\"channel\":\"web\",\"vip\":\"3\"}");
        EventTracker.getInstance().trackCustomParameter("not json");
        assertEquals("web", ConfigManager.getInstance().remoteConfig.get("channel"));

        ConfigManager.instance = null;
        ConfigManager.getInstance().loadRemoteConfig();
        ConfigManager.getInstance().loadUserConfig();
        HashMap<String, String> expected = new HashMap<>();
        expected.put("ab_group", "B");
        expected.put("channel", "web");
        expected.put("vip", "3");
        assertEquals(expected, ConfigManager.getInstance().remoteConfig);
    }

    /** The event rules: none stored lets every event through; stored ones allow, count and exempt by name. */
    @Test
    public void eventRules() {
        RemoteConfig rules = RemoteConfig.getInstance();
        rules.loadConfig();
        assertTrue(rules.isAllowed("any"));
        assertEquals(-1, rules.listTypeOf("any"));
        MmkvStore.putString(RemoteConfig.KEY_RULES,
                "{\"allowed\":[\"login\"],\"counted\":{\"tap\":2},\"exempt\":[\"pay\"]}");
        rules.loadConfig();
        assertTrue(rules.isAllowed("login"));
        assertFalse(rules.isAllowed("any"));
        assertEquals(2, rules.listTypeOf("tap"));
        assertTrue(rules.isExempt("pay"));
        assertFalse(rules.isExempt("login"));
    }
}
