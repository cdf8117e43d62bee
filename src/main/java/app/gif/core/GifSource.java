/*
 * Opens a GifInfoHandle on demand from an asset file descriptor. One subclass takes it from a raw
 * resource id, the other from a named asset. Each open call builds a new handle from a freshly
 * opened descriptor.
 */
package app.gif.core;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;

public abstract class GifSource {
    public abstract GifInfoHandle open() throws IOException;

    public static class AppRuntime extends GifSource {
        public final Resources resources;
        public final int resId;

        public AppRuntime(Resources resources, int resId) {
            this.resources = resources;
            this.resId = resId;
        }

        @Override
        public GifInfoHandle open() throws IOException {
            // openRawResourceFd works only for resources stored uncompressed in the package.
            return new GifInfoHandle(resources.openRawResourceFd(resId));
        }
    }

    public static final class StringResourceDecoder extends GifSource {
        public final AssetManager assets;
        public final String assetName;

        public StringResourceDecoder(AssetManager assets, String assetName) {
            this.assets = assets;
            this.assetName = assetName;
        }

        @Override
        public GifInfoHandle open() throws IOException {
            return new GifInfoHandle(assets.openFd(assetName));
        }
    }
}
