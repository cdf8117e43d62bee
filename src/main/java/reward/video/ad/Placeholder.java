/*
 * Keeps per-ad-id state for the reward video screen in one process-wide instance: two concurrent
 * maps keyed by the same long id, one holding a Bitmap frame and one an interaction listener. Each
 * setter treats null as removal, so a caller can clear one entry without touching the other, while
 * remove(id) clears both at once.
 */
package reward.video.ad;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the reward video screen needs of a loaded ad, by ad id: the video's last frame and the show's listener. */
public final class Placeholder {
    private static final Placeholder INSTANCE = new Placeholder();

    /**
     * ConcurrentHashMap rejects null values, which is why the setters turn a null argument into a
     * remove rather than a put.
     */
    private final Map<Long, Bitmap> frames = new ConcurrentHashMap<>();
    private final Map<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new ConcurrentHashMap<>();

    public static Placeholder getInstance() {
        return INSTANCE;
    }

    public void setFrame(long id, Bitmap frame) {
        if (frame == null) {
            frames.remove(id);
        } else {
            frames.put(id, frame);
        }
    }

    public Bitmap getFrame(long id) {
        return frames.get(id);
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    public void setListener(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    public void remove(long id) {
        frames.remove(id);
        listeners.remove(id);
    }
}
