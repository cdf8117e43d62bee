/*
 * Keeps events in daily text files under the app's files directory as a fallback store, one
 * encrypted, encoded JSON line per entry. Writes go through saveEntry, or through enqueueEntry on
 * the task executor. uploadEntries schedules a CacheUploadTask, which reads today's file with
 * readEntries and then wipes the directory with clearCache. The writable and uploading flags
 * together gate uploads through canWrite. The file methods are static synchronized, so they share
 * the class lock, which also guards the shared date formatter.
 */
package com.xiaomi.onetrack.retry;

import strings.runtime.core.decoding.support.SecondaryStringDecoder;
import strings.runtime.core.decoding.support.StringDecoder;

import com.xiaomi.onetrack.api.EntryCallback;
import com.xiaomi.onetrack.config2.StringCodec;
import com.xiaomi.onetrack.event.model.AppContext;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventFileCache {
    private static String fileNamePattern = SecondaryStringDecoder.decode(new byte[]{}, 54);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 68));
    /**
     * Plain flag exposed through setEnabled and isEnabled; the save and read paths here do not
     * check it.
     */
    private static boolean enabled = false;
    /**
     * Set true after a successful append or a non-empty read, and false when clearCache finds no
     * directory or leaves it empty; it starts true so the first upload attempt is allowed.
     */
    private static volatile boolean writable = true;
    /**
     * True from the moment uploadEntries schedules a CacheUploadTask until that task finishes,
     * which blocks a second concurrent upload.
     */
    private static volatile boolean uploading = false;
    private static final String markerFileName = SecondaryStringDecoder.decode(new byte[]{}, 42);
    private static final String firstRunFileName = SecondaryStringDecoder.decode(new byte[]{}, 152);
    public static final String EXTRA_TAG = StringDecoder.decode(new byte[]{}, 211);
    public static final String EXTRA_DATA = StringDecoder.decode(new byte[]{}, 204);
    public static final long MODE_OFF = 0L;
    public static final long MODE_ON = 1L;
    public static final long MODE_AUTO = 2L;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void saveEntry(String tag, String data) {
        appendEntry(tag, data);
    }

    /**
     * Appends to the file named for today's date, so entries written on different days land in
     * different files; the file and any missing parent directories are created first. Errors are
     * logged and swallowed, so a caller never learns that an entry was lost.
     */
    private static synchronized void appendEntry(String tag, String data) {
        String fileName = String.format(fileNamePattern, dateFormat.format(new Date()));
        File file = new File(getCacheDirPath(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject entry = new JSONObject();
            entry.put(StringDecoder.decode(new byte[]{}, 87), tag);
            entry.put(StringDecoder.decode(new byte[]{}, 202), data);
            // EventCache encrypts the JSON text and StringCodec then turns it into a single text
            // line, which readEntries reverses line by line; append mode keeps the day's earlier
            // lines.
            byte[] encrypted = EventCache.encrypt(entry.toString());
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(StringCodec.encode(encrypted));
            bufferedWriter.newLine();
            writable = true;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 92), String.valueOf(new StringBuffer().append(StringDecoder.decode(new byte[]{}, 17)).append(e.toString()).toString()));
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    public static boolean setUploading(boolean flag) {
        uploading = flag;
        return flag;
    }

    private static String getCacheDirPath() {
        return new StringBuffer().append(AppContext.getContext().getFilesDir().getAbsolutePath()).append(File.separator).append(SecondaryStringDecoder.decode(new byte[]{}, 58)).toString();
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    public static boolean isFirstLaunch() {
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 29)).exists();
    }

    /**
     * Uploads may start only when no upload is running and the cache is believed to hold data.
     */
    public static boolean canWrite() {
        return !uploading ? writable : false;
    }

    public static void enqueueEntry(String tag, String data) {
        TaskExecutor.execute(new SaveEntryTask(tag, data));
    }

    /**
     * The checks and the flag update happen under the class lock, so two callers cannot both see
     * uploading as false and schedule two tasks. Nothing is scheduled for a null callback or when
     * the file checked by isFirstLaunch exists.
     */
    public static synchronized void uploadEntries(EntryCallback entryCallback) {
        if (canWrite() && entryCallback != null && isFirstLaunch()) {
            uploading = true;
            TaskExecutor.execute(new CacheUploadTask(entryCallback));
        }
    }

    /**
     * Keeps one of two marker files: true creates the first and deletes the second, and false does
     * the reverse. An IOException from creating a file is logged and leaves the other file
     * untouched.
     */
    public static void setUploadMarker(boolean z) {
        File file = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 41));
        File file2 = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 199));
        try {
            if (z) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                    return;
                }
                return;
            }
            file2.createNewFile();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 101), String.valueOf(new StringBuffer().append(SecondaryStringDecoder.decode(new byte[]{}, 21)).append(z).append(SecondaryStringDecoder.decode(new byte[]{}, 133)).toString()), e);
        }
    }

    /**
     * With all true, every regular file in the cache directory is deleted; with all false, today's
     * file survives. Example: with files for three days including today, all false leaves only
     * today's file, so writable stays true; all true empties the directory and sets writable
     * false.
     */
    public static synchronized void clearCache(boolean all) {
        try {
            File dir = new File(getCacheDirPath());
            if (!dir.exists() || !dir.isDirectory()) {
                writable = false;
            } else {
                String todayFileName = String.format(fileNamePattern, dateFormat.format(new Date()));
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile() && (all || !files[i].getName().equalsIgnoreCase(todayFileName))) {
                        files[i].delete();
                    }
                }
                if (dir.listFiles().length == 0) {
                    writable = false;
                    return;
                }
                return;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 88), String.valueOf(new StringBuffer().append(SecondaryStringDecoder.decode(new byte[]{}, 9)).append(e.toString()).toString()));
            e.printStackTrace();
        }
    }

    /**
     * Only today's file is read, so entries from earlier days are not returned. Null means no file
     * exists yet, while an empty list means the file held no readable lines.
     */
    public static synchronized List<JSONObject> readEntries() {
        String fileName = String.format(fileNamePattern, dateFormat.format(new Date()));
        File file = new File(getCacheDirPath(), fileName);
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> entries = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // A line that fails to decode or parse ends the reading there, but the entries
                // parsed before it are still returned.
                String decrypted = EventCache.decrypt(StringCodec.decode(line));
                entries.add(new JSONObject(decrypted));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 246), String.valueOf(new StringBuffer().append(StringDecoder.decode(new byte[]{}, 138)).append(e.toString()).toString()));
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
        // Keep only the latest 100 entries
        if (entries.size() > 100) {
            // Example: 130 lines yield a view of entries 30 to 129, the newest 100 in file order.
            entries = entries.subList(entries.size() - 100, entries.size());
        }
        if (entries.size() > 0) {
            writable = true;
        }
        return entries;
    }
}
