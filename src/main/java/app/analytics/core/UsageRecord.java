/*
 * Measures foreground time in whole seconds for one record and keeps running totals in MmkvStore.
 * markResume sets the start point, and onPause calls accumulateTime. That adds the elapsed seconds
 * to the session and overall totals, and to the daily and recent totals only when their stored
 * marker checks pass, then restarts the clock. A record that was never resumed keeps
 * lastResumeTime at zero and adds nothing.
 */
package app.analytics.core;

import com.timing.TimeSource;

import app.assets.payload.MmkvStore;
import app.graph.validation.TextCallback;
import app.protection.strings.codec.runtime.ByteStringDecoder;
import app.protection.strings.codec.runtime.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageRecord implements TextCallback {
    public long todaySeconds;
    public long totalSeconds;
    public long lastResumeTime;
    public long sessionSeconds;
    public long recentSeconds;

    public void accumulateTime() {
        if (lastResumeTime > 0) {
            long now = TimeSource.currentMillis();
            // Integer division drops the part below a second: resumed at 10,000 ms and paused at
            // 12,700 ms gives 2 seconds, and because the clock restarts below, the 700 ms are not
            // carried over.
            long delta = (now - lastResumeTime) / 1000;
            if (delta > 0) {
                sessionSeconds += delta;
                totalSeconds += delta;
                MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 23), totalSeconds);
                if (isRecordedToday()) {
                    todaySeconds += delta;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 95), todaySeconds);
                }
                if (isWithinDay()) {
                    recentSeconds += delta;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 221), recentSeconds);
                }
            }
            lastResumeTime = TimeSource.currentMillis();
        }
    }

    public boolean isRecordedToday() {
        String savedDate = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 58), "");
        return savedDate.equals(formatToday());
    }

    // True when the stored timestamp lies within the last 24 hours.
    public boolean isWithinDay() {
        long lastSavedTime = MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{}, 195), 0L);
        long diff = System.currentTimeMillis() - lastSavedTime;
        // The limit is 86,400,000 ms. A missing key reads as 0, so diff equals the current epoch
        // time and the check fails, as it also does for a stored time in the future.
        return diff > 0 && diff <= 24L * 60 * 60 * 1000;
    }

    public void onStart() {
    }

    public final String formatToday() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 2), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public void markResume() {
        lastResumeTime = TimeSource.currentMillis();
    }

    public void onPause() {
        accumulateTime();
    }

    public void onStop() {
    }
}
