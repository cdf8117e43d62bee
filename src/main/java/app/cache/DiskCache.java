/*
 * Keeps an LRU file cache whose entries are named by the MD5 of the caller's key. get opens an
 * editor for that hash, returns the path to write to and parks the editor in entries under the
 * original key. finishEdit later commits or aborts it and flushes. read returns the path of an
 * existing entry. If opening the cache fails, open returns an instance with a null cache, so get
 * and read return null.
 */
package app.cache;

import app.util.Logger;
import app.util.Md5Util;
import textcodec.base.runtime.decode.impl.StringDecoder;
import textcodec.base.runtime.decode.impl.TextDecoder;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache implements CacheStore {

    /**
     * Pending editors, keyed by the caller's key rather than its hash; each is removed by
     * finishEdit.
     */
    public ConcurrentHashMap<String, LruFileCache.Editor> entries = new ConcurrentHashMap<>();

    public LruFileCache cache;

    public static DiskCache open(String cacheDir, long maxSize) {
        try {
            DiskCache cache = new DiskCache();
            cache.cache = LruFileCache.open(new File(cacheDir), 1, 1, maxSize);
            return cache;
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 38), e);
            // The fallback instance has no cache, so get never creates an editor and finishEdit
            // then finds nothing and returns true.
            return new DiskCache();
        }
    }

    @Override
    public String getFileName(String key) {
        return hashKey(key) + TextDecoder.decode(new byte[]{}, 242);
    }

    @Override
    public boolean finishEdit(String key, boolean success) {
        LruFileCache.Editor editor = entries.get(key);
        // The editor is removed before commit or abort, so a failing commit still frees the key
        // for a later get.
        entries.remove(key);
        if (editor == null) {
            // A key with no pending editor counts as finished successfully.
            return true;
        }
        try {
            if (success) {
                editor.commit();
            } else {
                editor.abort();
            }
            if (cache == null) {
                return false;
            }
            cache.flush();
        } catch (Exception ex) {
            Logger.errorThrowable(TextDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 70), ex);
            return false;
        }
        return true;
    }

    @Override
    public String get(String key) {
        try {
            if (cache == null) {
                return null;
            }
            String hash = hashKey(key);
            LruFileCache.Editor editor = cache.edit(hash);
            // putIfAbsent lets only one editor per key stay pending; if another get for the same
            // key is still open, this call returns null.
            if (editor != null && entries.putIfAbsent(key, editor) == null) {
                return editor.getFilePath(0);
            }
        } catch (Exception e) {
            Logger.errorThrowable(TextDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 224), e);
        }
        return null;
    }

    @Override
    public String read(String key) {
        String result = null;
        try {
            if (cache == null) {
                return null;
            }
            String hash = hashKey(key);
            LruFileCache.Snapshot snapshot = cache.get(hash);
            if (snapshot != null) {
                result = snapshot.getFilePath(0);
                // The snapshot is closed before returning, but its file path is still handed back.
                snapshot.close();
                cache.flush();
            }
        } catch (Exception e) {
            Logger.errorThrowable(StringDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 34), e);
        }
        return result;
    }

    /**
     * Both cache lookups and getFileName go through this hash, so file names line up with cache
     * keys.
     */
    public final String hashKey(String key) {
        return Md5Util.md5Text(key);
    }

}
