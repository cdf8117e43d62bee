/*
 * Uploads cached events to a server in batches. uploadBatch asks EventCache for events at the
 * given priority, sends each batch through sendRecords, and deletes those rows only after the
 * server confirms. sendRecords serializes the JSON array, gzips it, and encrypts it with a key
 * built from the first entry of the config2 ConfigManager's ids. It then posts the bytes to the
 * endpoint from ConfigStore and passes the reply to handleResponse. One lazily created instance
 * owns a background HandlerThread whose looper drives the RetryHandler that scheduleUpload
 * forwards requests to.
 */
package com.xiaomi.onetrack.retry;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.ConfigStore;

import stringguard.runtime.core.text.codec.StringDecoder;
import stringguard.runtime.core.text.codec.ByteStringDecoder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    public static final String cacheKey = null;
    public static final String tagPrefix = null;
    public static final String tagSuffix = null;
    private static final String endpointKey = null;
    private static final String defaultValue = null;
    private static final String separator = null;
    /**
     * Assigned once in the constructor; scheduleUpload still checks it for null before use.
     */
    private RetryHandler handler;

    /**
     * Class initialization of the holder runs once, so the constructor and the thread it starts
     * are created at most once, on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final UploadManager instance = new UploadManager();

        private InstanceHolder() {
        }

        public static UploadManager getInstance() {
            return instance;
        }
    }

    public static UploadManager getInstance() {
        return UploadManager.InstanceHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper, since a HandlerThread that is not alive returns
     * a null looper instead of waiting for one.
     */
    private void initHandler() {
        HandlerThread thread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, 39));
        thread.start();

        handler = new RetryHandler(thread.getLooper());
    }

    private UploadManager() {
        initHandler();
    }

    /**
     * Synchronized so concurrent callers hand their requests to the handler one at a time; with no
     * handler the request is only logged and dropped.
     */
    public synchronized void scheduleUpload(final int priority, final boolean forceUpload) {
        if (handler != null) {
            handler.scheduleMessage(priority, forceUpload);
        } else {
            com.xiaomi.onetrack.util.Logger.e(ByteStringDecoder.decode(new byte[]{}, 216),
                    ByteStringDecoder.decode(new byte[]{}, 62));
        }
    }

    /**
     * 对服务端返回数据做处理
     *
     * @return true   返回的 code 为 0
     *         false  返回的 code 为其他值，或者解析失败
     */
    private boolean handleResponse(final String response) {
        // Stays false unless the reply's code is 0, so any other code or a parse failure reports
        // the upload as not accepted.
        boolean result = false;
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when the field is absent or not numeric, so such a reply takes the
            // success branch below.
            int code = json.optInt(StringDecoder.decode(new byte[]{}, 93));

            if (code == 0) {
                com.xiaomi.onetrack.util.Logger.d(ByteStringDecoder.decode(new byte[]{}, 116),
                        ByteStringDecoder.decode(new byte[]{}, 112));
                // The whole reply object is passed on before success is reported.
                com.xiaomi.onetrack.config.ConfigManager.submitReport(json);
                result = true;
            } else if (code == -3) {
                com.xiaomi.onetrack.util.Logger.e(StringDecoder.decode(new byte[]{}, 227),
                        ByteStringDecoder.decode(new byte[]{}, 103));
                // A code of -3 triggers a config refresh but still returns false, so uploadBatch
                // keeps the batch cached and stops.
                com.xiaomi.onetrack.config2.ConfigManager.getInstance().fetchConfig();
            } else {
                com.xiaomi.onetrack.util.Logger.e(StringDecoder.decode(new byte[]{}, 173),
                        StringDecoder.decode(new byte[]{}, 52) + code);
            }
        } catch (Exception e) {
            // Malformed JSON lands here and leaves result false.
            com.xiaomi.onetrack.util.Logger.e(ByteStringDecoder.decode(new byte[]{}, 147),
                    ByteStringDecoder.decode(new byte[]{}, 190), e);
        }
        return result;
    }

    /**
     * 发送指定应用的缓存事件
     *
     * 1. 从缓存中取出事件记录，
     * 2. 将事件上传, 在上传成功后，删除缓存表中对应事件的数据
     *
     * @param priority 可上传事件的最高优先级
     * @return 上传失败时返回 false
     */
    public boolean uploadBatch(final int priority) {
        com.xiaomi.onetrack.util.Logger.d(ByteStringDecoder.decode(new byte[]{}, 202),
                StringDecoder.decode(new byte[]{}, 35));

        EventBatch records;
        // Ends only on an empty cache, a failed send, a delete that removes nothing, or a batch
        // marked last.
        while (true) {
            // 取应用缓存数据库中的事件, 以及需要上报的事件id列表
            records = EventCache.getInstance().queryEvents(priority);
            // Null means nothing is left to send, which counts as success.
            if (records == null) {
                com.xiaomi.onetrack.util.Logger.d(StringDecoder.decode(new byte[]{}, 174),
                        ByteStringDecoder.decode(new byte[]{}, 164) + priority);
                return true;
            }

            // The ids are kept before sending so that exactly the rows just sent are deleted
            // afterwards.
            ArrayList<Long> ids = records.ids;

            // 发送该应用下的数据给服务器
            boolean result = sendRecords(records.events);
            com.xiaomi.onetrack.util.Logger.d(StringDecoder.decode(new byte[]{}, 131),
                    StringDecoder.decode(new byte[]{}, 44) + result);

            // The rows stay cached, so the next upload attempt resends them.
            if (!result) {
                // 上报失败，停止本次上传
                return false;
            }

            int affectedRows = EventCache.getInstance().deleteByIds(ids);
            // If nothing was deleted, the next query could return the same rows again, so the loop
            // stops here; the Throwable records where this happened.
            if (affectedRows == 0) {
                com.xiaomi.onetrack.util.Logger.e(ByteStringDecoder.decode(new byte[]{}, 204),
                        ByteStringDecoder.decode(new byte[]{}, 114), new Throwable());
                return true;
            }

            // 已经取完数据库中的事件，退出循环
            if (records.isLast) {
                com.xiaomi.onetrack.util.Logger.d(ByteStringDecoder.decode(new byte[]{}, 69),
                        StringDecoder.decode(new byte[]{}, 137) + priority);
                return true;
            }
        }
    }

    /**
     * 将一批事件压缩、加密后发送给服务器
     *
     * @param records 需要上传到服务器的一批事件
     * @return 服务器是否确认接收
     */
    private boolean sendRecords(final JSONArray records) {
        // True only when the reply is non-empty and handleResponse accepts it.
        boolean result = false;
        try {
            // 上传数据到服务器
            String endPoint = ConfigStore.getInstance().getEndpoint();
            String data = records.toString();

            com.xiaomi.onetrack.util.Logger.d(ByteStringDecoder.decode(new byte[]{}, 125),
                    StringDecoder.decode(new byte[]{}, 207) + data);
            // 加密之后上传数据
            byte[] encryptData = encrypt(gzip(data));

            // If gzip failed, encrypt returned null and encryptData.length throws here; the catch
            // below then leaves the result false.
            com.xiaomi.onetrack.util.Logger.d(ByteStringDecoder.decode(new byte[]{}, 130),
                    ByteStringDecoder.decode(new byte[]{}, 20) + data.length()
                    + ByteStringDecoder.decode(new byte[]{}, 79) + encryptData.length);

            String response = com.xiaomi.onetrack.net.HttpClient.postBytes(endPoint, encryptData);
            com.xiaomi.onetrack.util.Logger.d(ByteStringDecoder.decode(new byte[]{98, 120, 57, 122, 72, 72, 48, 90,
                            102, 65, 53, 76, 74, 85, 73, 114, 82, 83, 65, 61, 10}, 58),
                    StringDecoder.decode(new byte[]{}, 117) + response);
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON
            // parser.
            if (!TextUtils.isEmpty(response)) {
                result = handleResponse(response);
            }
        } catch (Exception e) {
            com.xiaomi.onetrack.util.Logger.e(ByteStringDecoder.decode(new byte[]{}, 60),
                    StringDecoder.decode(new byte[]{}, 151), e);
        }
        return result;
    }

    /**
     * 加密数据
     *
     * @param data 压缩后的字节数据
     * @return     加密后的字节数据
     */
    private byte[] encrypt(final byte[] data) {
        // Null arrives here when gzip caught an exception.
        if (data == null) {
            com.xiaomi.onetrack.util.Logger.e(ByteStringDecoder.decode(new byte[]{}, 129),
                    ByteStringDecoder.decode(new byte[]{}, 241));
            return null;
        }
        // The key comes from element 0 of getIds(). An empty array throws here, and sendRecords
        // catches it and reports false.
        return com.xiaomi.onetrack.config2.AesHelper.encrypt(data,
                com.xiaomi.onetrack.config2.StringCodec.decode(
                        com.xiaomi.onetrack.config2.ConfigManager.getInstance().getIds()[0]));
    }

    /**
     * 用 gzip 压缩文本
     *
     * @param text    待压缩的文本
     * @return        压缩后的字节数据
     */
    private static byte[] gzip(final String text) {
        byte[] compressed;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;

        try {
            // The buffer is presized to the encoded text length. Compressed output is usually
            // smaller than this, so the buffer rarely needs to grow.
            out = new ByteArrayOutputStream(
                    text.getBytes(ByteStringDecoder.decode(new byte[]{}, 11)).length);
            gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(ByteStringDecoder.decode(new byte[]{}, 140)));
            // finish writes the remaining deflate data and the gzip trailer, which toByteArray
            // needs because the stream is not yet closed.
            gzip.finish();
            compressed = out.toByteArray();
        } catch (Exception e) {
            // Any failure yields null, which encrypt checks for.
            compressed = null;
            com.xiaomi.onetrack.util.Logger.e(ByteStringDecoder.decode(new byte[]{}, 92),
                    ByteStringDecoder.decode(new byte[]{}, 31) + e.toString());
        } finally {
            // Both streams are closed even on failure; the bytes were already copied out, so
            // closing cannot lose output.
            com.xiaomi.ad.common.io.IoUtils.closeQuietly(out);
            com.xiaomi.ad.common.io.IoUtils.closeQuietly(gzip);
        }

        return compressed;
    }
}
