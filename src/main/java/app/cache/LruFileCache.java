package app.cache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * A size-bounded disk cache of files, handed on to DiskLruCache; callers read and write the entry
 * files by path. DiskLruCache keeps value i of a key in the file "key.i" and writes it as
 * "key.i.tmp" until the edit is committed.
 */
public final class LruFileCache {
    public final DiskLruCache cache;

    public LruFileCache(DiskLruCache cache) {
        this.cache = cache;
    }

    public static LruFileCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new LruFileCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** An editor for the key, or null while another edit of it is in progress. */
    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(key, editor);
    }

    /** The committed entry of the key, or null. */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(key, snapshot);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public final class Editor {
        public final String key;
        public final DiskLruCache.Editor editor;

        Editor(String key, DiskLruCache.Editor editor) {
            this.key = key;
            this.editor = editor;
        }

        /** The file to write value index into; it becomes the entry's value on commit. */
        public String getFilePath(int index) throws IOException {
            editor.newOutputStream(index).close();
            return new File(cache.getDirectory(), key + "." + index + ".tmp").getAbsolutePath();
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public final class Snapshot {
        public final String key;
        public final DiskLruCache.Snapshot snapshot;

        Snapshot(String key, DiskLruCache.Snapshot snapshot) {
            this.key = key;
            this.snapshot = snapshot;
        }

        public String getFilePath(int index) {
            return new File(cache.getDirectory(), key + "." + index).getAbsolutePath();
        }

        public void close() {
            snapshot.close();
        }
    }
}
