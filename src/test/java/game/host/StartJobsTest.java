package game.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.CheckBox;

import com.bradetec.PrivacyAgreementActivity;
import com.privevex.RegisterActivity;
import com.qzf.woly.mig.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.assets.payload.MmkvStore;
import app.bootstrap.SdkManager;
import app.cache.MediaCache;
import app.download.tracker.AppInstallReceiver;
import app.startup.InitTaskManager;
import app.startup.MimoDebugInitTask;
import app.startup.Placeholder;
import app.util.AppContext;

/** Start jobs: the start, the consent screen's ways out, and registration. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** The next test's Application starts the SDK anew (AppContext.init binds the first one it is given). */
    @After
    public void tearDown() {
        AppContext.appContext = null;
        InitTaskManager.taskClasses = null;
    }

    /** The manifest's Application runs the init tasks (on the main thread and the worker pool); the launcher shows. */
    @Test
    public void appStartRunsTheInitTasksAndShowsTheConsentScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GameApplication);
        List<Class<?>> expected = Arrays.asList(AppInstallReceiver.class, MimoDebugInitTask.DebugReceiver.class);
        Set<Class<?>> receivers = new HashSet<>();
        for (int i = 0; i < 500 && !(receivers.containsAll(expected) && MediaCache.instance != null); i++) {
            Thread.sleep(20);
            for (ShadowApplication.Wrapper w : shadowOf(application).getRegisteredReceivers()) {
                receivers.add(w.broadcastReceiver.getClass());
            }
        }
        assertTrue(receivers.containsAll(expected));
        assertNotNull(MediaCache.instance);
        assertNotNull(consentScreen().findViewById(R.id.s9k));
    }

    /** A task marked asynchronous runs on the worker pool, any other on the main thread. */
    @Test
    public void initTasksRunOnTheThreadTheirKindAsks() throws Exception {
        InitTaskManager.taskClasses = Arrays.asList(AsyncTask.class, SyncTask.class);
        InitTaskManager.initAll(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500 && RAN.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(new HashSet<>(Arrays.asList("AsyncTask on main: false", "SyncTask on main: true")), new HashSet<>(RAN));
    }

    static final List<String> RAN = new CopyOnWriteArrayList<>();

    public static class SyncTask implements Placeholder {
        @Override
        public boolean isAsync() {
            return false;
        }

        @Override
        public void init(Application application) {
            RAN.add(getClass().getSimpleName() + " on main: " + (Looper.myLooper() == Looper.getMainLooper()));
        }
    }

    public static class AsyncTask extends SyncTask {
        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /** The launcher, the consent screen: it binds its layout, then colours its notice with hidden colours ("" at run
     *  time), and Color.parseColor("") stops it there. */
    static PrivacyAgreementActivity consentScreen() {
        ActivityController<PrivacyAgreementActivity> launcher = Robolectric.buildActivity(PrivacyAgreementActivity.class);
        try {
            launcher.setup();
            throw new AssertionError("the consent screen came up");
        } catch (StringIndexOutOfBoundsException stop) {
            assertTrue(stoppedIn(stop, "parseColor"));
        }
        return launcher.get();
    }

    static boolean stoppedIn(Throwable t, String method) {
        for (StackTraceElement frame : t.getStackTrace()) {
            if (frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }

    static View tagged(int tag) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        return view;
    }

    /** Accept goes on through the consent manager to the game screen; decline stops at the cancel dialog's hidden colours. */
    @Test
    public void consentAcceptOpensTheGameAndDeclineShowsTheCancelDialog() {
        PrivacyAgreementActivity consent = consentScreen();
        consent.onClick(tagged(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(consent.isFinishing());
        assertTrue(MmkvStore.prefs().getBoolean("consent_agreed", false));

        try {
            consentScreen().onClick(tagged(3)); // no status from the config server: flag 6, the cancel dialog
            throw new AssertionError("the cancel dialog came up");
        } catch (StringIndexOutOfBoundsException stop) {
            assertTrue(stoppedIn(stop, "showCancelDialog"));
            assertTrue(stoppedIn(stop, "parseColor"));
        }
    }

    /** A filled form goes through ApiClient to the game's server and the answer is shown; an empty field sends nothing. */
    @Test
    public void registrationSendsAFilledFormAndStopsAtAnEmptyField() throws Exception {
        final List<String> forms = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            forms.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":0,\"msg\":\"ok\",\"isAdult\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        SdkManager.getInstance().setSystemUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/register");
        try {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            ((CheckBox) register.findViewById(R.id.qib)).setChecked(true);
            ImageView submit = register.findViewById(R.id.tv_realname_register);

            submit.performClick(); // every field empty: the user name's message, nothing sent
            assertTrue(ShadowToast.showedToast(""));
            assertTrue(forms.isEmpty());

            ((EditText) register.findViewById(R.id.gho)).setText("player@game");
            ((EditText) register.findViewById(R.id.azr)).setText("secret1");
            ((EditText) register.findViewById(R.id.a6j)).setText("secret1");
            ((EditText) register.findViewById(R.id.bnx)).setText("11010519491231002X");
            ((EditText) register.findViewById(R.id.vsn)).setText("13800000000");
            submit.performClick();
            for (long end = System.currentTimeMillis() + 10000; forms.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertEquals(1, forms.size());
            assertTrue(forms.get(0).contains("user=player%40game") && forms.get(0).contains("idCard=11010519491231002X")
                    && forms.get(0).contains("phone=13800000000"));
            for (long end = System.currentTimeMillis() + 10000; !register.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            assertTrue(register.isFinishing());
            assertEquals("player@game", MmkvStore.getString("registered_account", null));
        } finally {
            server.stop(0);
        }
    }
}
