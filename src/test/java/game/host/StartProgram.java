package game.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start, as Android runs it: the manifest's Application (GameApplication: the SDK's init tasks), then
 * the launcher, the consent screen. README's start command runs this class and prints the program's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        new StartJobsTest().appStartRunsTheInitTasksAndShowsTheConsentScreen();
    }
}
