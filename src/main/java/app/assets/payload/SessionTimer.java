package app.assets.payload;

import app.assets.core.base.common.SingletonBase;
import app.text.codec.util.decoder.StringDecoder;
import app.text.codec.util.decoder.TextDecoder;

public class SessionTimer extends SingletonBase {

  public long launchTime;
  public long firstLaunchTime;

  /**
   * Function to get the Singleton Instance of the SessionTimer.
   * @return  The instance of the SessionTimer
   */
  public static SessionTimer sharedInstance() {
    return (SessionTimer) SingletonBase.getInstance(SessionTimer.class);
  }

  /**
   * Gets the number of seconds since the application was launched.
   * @return  The number of seconds since the application was launched.
   */
  public int getSecondsSinceLaunch() {
    int totalSeconds = 0;
    long now = System.currentTimeMillis();

    if (now > launchTime) {
      long elapsed = now - launchTime;
      totalSeconds = (int) (elapsed / 1000);
    }
    return totalSeconds;
  }

  public long getMillisSinceFirstLaunch() {
    long totalTime = 0;
    long now = System.currentTimeMillis();
    if (now > firstLaunchTime) {
      totalTime = now - firstLaunchTime;
    }
    return totalTime;
  }

  /**
   * Initializes the launch times.
   */
  public void init() {
    long now = System.currentTimeMillis();
    firstLaunchTime = MmkvStore.getLong(TextDecoder.decode(new byte[]{}, 220), 0);
    if (0 == firstLaunchTime) {
      MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 188), now);
      firstLaunchTime = now;
    }
    long oldLaunchTime = MmkvStore.getLong(TextDecoder.decode(new byte[]{}, 113), 0);
    if (oldLaunchTime > 0) {
      // An earlier launch is recorded; nothing is done with it.
    }
    MmkvStore.putLong(TextDecoder.decode(new byte[]{}, 150), now);
    launchTime = now;
  }

}
