/*
 * Contract for a cache that maps URLs or keys to local file paths.
 */
package app.cache;

public interface CacheStore {

    String getFileName(String url);

    boolean finishEdit(String key, boolean success);

    String get(String key);

    String read(String key);
}
