package app.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View.MeasureSpec;

import com.telvonex.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.gif.core.AnimatedDrawable;
import app.gif.core.GifInfoHandle;
import app.gif.core.GifSource;

/**
 * GIF playback as far as the JVM goes: Android's Movie decoder and gif-drawable's decoder are both
 * native code that does not run here. GifView runs on a Movie whose native part the test stands in
 * for (size from the GIF header, 200 ms long); app/gif stops where gif-drawable loads its library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GifPlaybackJobTest.ShadowNativeMovie.class)
public class GifPlaybackJobTest {
    /** A 4x4 GIF of two frames (red, then blue), 100 ms each, looping. */
    static final String GIF = "47494638396104000400810000ff00000000ff00000000000021ff0b4e45545343415045322e3003010000"
            + "0021f904000a0000002c0000000004000400000204848f09050021f904000a0000002c00000000040004000002048c8f1905003b";

    static byte[] gifBytes() {
        byte[] b = new byte[GIF.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(GIF.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void gifViewPlaysTheMovieScaledToItsSizeAndCentred() {
        byte[] gif = gifBytes();
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.movie = Movie.decodeByteArray(gif, 0, gif.length);
        view.playing = true;

        // a 4x4 movie in a 2x2 box is scaled down to it
        view.measure(MeasureSpec.makeMeasureSpec(2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2, MeasureSpec.AT_MOST));
        assertEquals(2, view.getMeasuredWidth());
        assertEquals(2, view.getMeasuredHeight());
        assertEquals(0.5f, view.scaleX, 0f);

        // scaled up to 8x4, laid out 12 wide: drawn 2 px in from the left
        view.measure(MeasureSpec.makeMeasureSpec(8, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(4, MeasureSpec.EXACTLY));
        view.layout(0, 0, 12, 4);
        Canvas canvas = new Canvas(Bitmap.createBitmap(12, 4, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowNativeMovie movie = Shadow.extract(view.movie);
        assertEquals(0, movie.time);
        assertEquals(1f, movie.drawX, 0f); // offsetX 2 / scaleX 2

        // 250 ms on, the loop has wrapped to 50 ms: the second draw shows that frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        view.draw(canvas);
        assertEquals(50, movie.time);
        assertEquals(2, movie.draws);
    }

    @Test
    public void gifDrawableStopsWhereGifDrawableLoadsItsNativeLibrary() throws IOException {
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(gifBytes());
        }
        GifSource source = new GifSource() {
            @Override
            public GifInfoHandle open() throws IOException {
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                return new GifInfoHandle(new AssetFileDescriptor(fd, 0, file.length()));
            }
        };
        try {
            new AnimatedDrawable(source);
            throw new AssertionError("gif-drawable's native library loaded");
        } catch (ExceptionInInitializerError e) {
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause().getMessage()).contains("libpl_droidsonroids_gif.so"));
        }
    }

    /** Stands in for the native part of android.graphics.Movie, which Robolectric does not have. */
    @Implements(Movie.class)
    public static class ShadowNativeMovie {
        int width;
        int height;
        int time;
        int draws;
        float drawX;

        @Implementation
        protected static Movie decodeByteArray(byte[] data, int offset, int length) {
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowNativeMovie shadow = Shadow.extract(movie);
            shadow.width = (data[offset + 6] & 255) | (data[offset + 7] & 255) << 8;
            shadow.height = (data[offset + 8] & 255) | (data[offset + 9] & 255) << 8;
            return movie;
        }

        @Implementation
        protected int width() {
            return width;
        }

        @Implementation
        protected int height() {
            return height;
        }

        @Implementation
        protected int duration() {
            return 200;
        }

        @Implementation
        protected boolean setTime(int t) {
            time = t;
            return true;
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y) {
            draws++;
            drawX = x;
        }
    }
}
