/*
 * Buffers analytics events in a local SQLite table and uploads them in batches or one at a time.
 * saveEvent posts a single event at once and falls back to insertRecord when the post fails.
 * uploadRecords checks isUploadBlocked, reads up to getBatchRows() rows, and deletes them before
 * posting. If the post fails, the rows are written back through sendBatch and saveRecords. The
 * uploadState flag is shared between these calls and the background executor, and keeps one batch
 * job in flight at a time. A successful batch response is handed to applyConfig, which stores some
 * server values locally and can bind a user.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import net.OaidProvider;

import app.sdk.core.report.DeviceInfoProvider;
import app.assets.payload.LogUtils;
import app.assets.payload.MmkvStore;
import app.assets.payload.StringConstants;
import app.assets.payload.TimeSync;
import app.bootstrap.SdkManager;
import app.config.store.ConfigManager;
import app.config.store.HttpClient;
import app.util.ThreadUtils;
import app.device.info.DeviceInfo;
import app.device.info.EventTracker;
import app.network.http.HttpClientManager;
import app.network.http.HttpResponse;
import app.assets.payload.SessionTimer;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton. Every method depends on dbHelper, which stays null until
 * initDatabase runs.
 */
public class LogCache {
    public static LogCache instance;
    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static LogCache getInstance() {
        if (instance == null) {
            instance = new LogCache();
        }
        return instance;
    }

    /**
     * Null until initDatabase is called. While it is null, insertRecord and deleteRecords log and
     * return, and isUploadBlocked reports blocked.
     */
    public DatabaseHelper dbHelper;
    /**
     * Set to 1 by uploadRecords before the background job is queued. Every exit path of that job
     * resets it to 0, including the one through sendBatch, so a stuck 1 would stop all later batch
     * uploads.
     */
    public int uploadState = 0; // 0-未上传, 1-上传中

    public void initDatabase(Context context) {
        if (dbHelper == null) {
            // The helper is built only once at schema version 1. Later calls with another Context
            // keep the first helper.
            dbHelper = new DatabaseHelper(context, iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 150), null, 1);
        }
    }
    /**
     * 将事件保存到本地数据库
     */
    public void insertRecord(String event, String params) {
        // Not synchronized and called from caller threads as well as the executor. The statement
        // gets event and params as its two bind arguments, so their values are never spliced into
        // the SQL text.
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 255), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 39) + event);
        // 将事件加入本地数据库
        if (dbHelper == null) {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 192), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 244));
            return;
        }
        try {
            // Any failure while opening or writing is caught and logged, so a failed insert drops
            // that record without telling the caller.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 197), new String[]{event, params});
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 204), t.getMessage());
        }
    }

    /**
     * 获取本地缓存记录数，出错时返回 -1
     */
    public synchronized int getRecordCount() {
         // When dbHelper is null, the NullPointerException is caught below and the method returns
         // -1 rather than throwing.
         Cursor cursor = null;
         try {
             SQLiteDatabase db = dbHelper.getWritableDatabase();
             String sql = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 54);
             cursor = db.rawQuery(sql, null);

             // The result comes from column 0 of the first row. On an empty result, moveToFirst is
             // false and getInt throws, which also lands in the -1 path.
             cursor.moveToFirst();
             return cursor.getInt(0);
         }catch (Throwable t){
             LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 80), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 90) + t.getMessage());
         }finally {
             if (cursor != null) {
                 cursor.close();
             }
         }
         // Reached only after the catch block. A successful read returns from inside the try, with
         // the finally block still closing the cursor.
         return -1;
    }

    /**
     * 根据当前参数判断是否符合条件上传，返回 true 表示当前不能上传
     */
    public boolean isUploadBlocked()
    {
        // The checks run in this order, and the first one that matches blocks the upload. An
        // upload already in progress is tested first, so a second call while one runs does
        // nothing.
        if( uploadState == 1 )
        {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 239), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 39));
            return true;
        }


        // Uses the context held by EventTracker, so that object must already hold a context before
        // uploads are attempted.
        if( !ConfigManager.getInstance().isNetworkAvailable(EventTracker.getInstance().context) )
        {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 24), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 182));
            return true;
        }

        // When time is not yet synced, a sync is started and this call still blocks. A later call
        // can pass once synced becomes true, because record timestamps and the batch time come
        // from TimeSync.
        if( !TimeSync.getInstance().synced )
        {
            // 先去同步时间
            TimeSync.getInstance().syncTime();
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 68), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 73));
            return true;
        }

        // 判断 app key，device id，必须要保证这两个值都有
        long now = System.currentTimeMillis();

        // A launchTime of 0 means no launch time has been recorded. In that case the next check
        // blocks whenever the app key or device id is empty.
        long launchTime = SessionTimer.sharedInstance().launchTime;

        if( launchTime == 0 && (TextUtils.isEmpty(DeviceInfoProvider.getInstance().getAppKey()) || TextUtils.isEmpty(DeviceInfoProvider.getInstance().getDeviceId())) )
        {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 11), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 243) + launchTime + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 98));
            return true;
        }

        // Within 60 s of launch, an empty app key or device id blocks the upload. For example,
        // launchTime = now − 30000 gives 30000 ≤ 60000, so it is blocked. After 60 s this check
        // lets the upload through even with empty ids.
        if( (now - launchTime) <= 60000  && (TextUtils.isEmpty(DeviceInfoProvider.getInstance().getAppKey()) || TextUtils.isEmpty(DeviceInfoProvider.getInstance().getDeviceId())) )
        {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 22), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 98));
            return true;
        }

        // Checked last, so a missing database is reported only when every earlier condition has
        // passed.
        if( dbHelper == null )
        {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 9), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 70));
            return true;
        }


        return false;
    }

    /**
     * Synchronized, so the blocked check and the setting of uploadState happen together on the
     * calling thread. The actual reading, deleting and posting run later on ThreadUtils.EXECUTOR,
     * after this method returns.
     */
    public synchronized void uploadRecords() {
        // 批量上传数据
        // 1. 先判断是否在上传中
        if (this.isUploadBlocked()) {
            return;
        }
        // Setting the flag before queuing the job makes the next call block, even while this job
        // is still waiting on the executor.
        this.uploadState = 1;

        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 2. 先从本地数据库获取 n 条数据
                StringBuffer ids = new StringBuffer();
                Cursor cursor = null;
                JSONArray deletedEvents = null; // 已从数据库删除、尚未上传成功的事件
                // The batch size is appended directly to the query text, so getBatchRows() sets
                // how many rows one upload can carry.
                String sql = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 80) + ConfigManager.getInstance().getBatchRows();
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    cursor = db.rawQuery(sql, null);
                    int recordCount = cursor.getCount();
                    // With no rows, the flag is reset and the job ends without any network call.
                    if (recordCount == 0) {
                        cursor.close();
                        uploadState = 0;
                        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 38), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 3));
                        return;
                    }

                    // The batch envelope starts from DeviceInfo's JSON. Device id, app key, the
                    // synced current time and the row count are added to it.
                    JSONObject root = DeviceInfo.getInstance().buildJson();

                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 209), DeviceInfoProvider.getInstance().getDeviceId());
                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 23), DeviceInfoProvider.getInstance().getAppKey());
                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 248), TimeSync.getInstance().getCurrentDate().getTime());
                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 66), recordCount);

                    // getJSONArray throws if buildJson did not supply this array. The catch block
                    // then resets uploadState, and no rows have been deleted yet.
                    JSONArray events = root.getJSONArray(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 231));

                    // 3. 清除数据库中这n条数据
                    while (cursor.moveToNext()) {
                        // getInt on the id column also works when the id is stored as a number, so
                        // each id can be joined into the delete list.
                        int id = cursor.getInt(cursor.getColumnIndex(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 31)));
                        String eventJson = cursor.getString(cursor.getColumnIndex(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 54)));
                        // Each stored event is normalised by parseRecord before it is added. A row
                        // that fails to parse adds a null entry.
                        JSONObject eventObj = parseRecord(eventJson);

                        events.put(eventObj);

                        // A separator is appended after every id. For ids 3, 4 and 5, each id is
                        // followed by one.
                        ids.append(id + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 238));
                    }
                    cursor.close();

                    // Removes the final character, which is the separator added after the last id.
                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    // Rows are deleted before the upload. deletedEvents keeps their contents so
                    // the catch block can write them back if anything later throws.
                    deleteRecords(ids.toString());
                    deletedEvents = events;

                    // 4. 批量上传上传到服务端

                    String requestData = root.toString();
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 223), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 83) + requestData);

                    // The gzip bytes are reused unchanged by sendBatch, so the retry sends the
                    // identical payload.
                    byte[] requestByte = ConfigManager.getInstance().gzip(requestData);

                    String uploadUrl = ConfigManager.getInstance().getChannelName();

                    // The post runs synchronously on the executor thread. The HTTP status and the
                    // body's own code are both checked below.
                    HttpResponse response = HttpClientManager.getInstance().postBytesSync(uploadUrl, requestByte);
                    String responseBody = response.getResponseBody();
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 128), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 120) + uploadUrl + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 6) + responseBody);

                    // 5. 批量上传的结果处理
                    if (iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 82).equals("" + response.getCode())) {
                        // A body that is not valid JSON throws here. The catch block then re-saves
                        // deletedEvents and clears the flag.
                        JSONObject answer = new JSONObject(responseBody);
                        int code = answer.optInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 73));
                        String msg = answer.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 109));

                        // Only a body code of 200 counts as success. Any other code goes to the
                        // resend path with the same payload.
                        if (code == 200) {
                            // 上传成功
                            deletedEvents = null;
                            // deletedEvents is cleared before applyConfig runs, so an exception
                            // inside applyConfig does not write the already-delivered events back.
                            applyConfig(answer);
                            uploadState = 0;
                            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 69), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 131) + code + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 156) + msg);
                        } else {
                            // 上传失败，再次发送
                            sendBatch(requestByte, events);

                        }
                    } else {
                        // A non-matching HTTP status also goes to sendBatch. sendBatch resets
                        // uploadState and re-saves the events itself when it fails.
                        sendBatch(requestByte, events);
                    }



                } catch (Throwable t) {
                    t.printStackTrace();
                    // Resets the flag so later calls to uploadRecords are not blocked after an
                    // unexpected failure.
                    uploadState = 0;
                    // Non-null only after the delete has run. This keeps rows that were never
                    // removed from being inserted a second time.
                    if (deletedEvents != null) {
                        saveRecords(deletedEvents);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                    LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 62), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 61) + t);
                }
            }
        });
    }

    /**
     * Returns null if the string is not valid JSON. If a later step throws, it returns the partly
     * adjusted object.
     */
    public JSONObject parseRecord(String json) {
        JSONObject eventObj = null;
        try {
            eventObj = new JSONObject(json);
            // optInt gives 0 when the key is absent, so records without this field also go through
            // the time correction.
            int isPast = eventObj.optInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 193));
            if (isPast == 0) {
                // This holds the SystemClock.elapsedRealtime() value saved with the record.
                // elapsedRealtime counts from boot, which is why it is compared with the current
                // boot clock below.
                long recordElapsed = eventObj.optLong(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 5));
                // 获取系统启动到现在的时间戳
                long elapsedRealTime = SystemClock.elapsedRealtime();

                // A value at or above the current elapsed time belongs to an earlier boot, so the
                // correction is skipped and the stored time is kept.
                if (recordElapsed > 0 && recordElapsed < elapsedRealTime) {
                    long deviceTime = TimeSync.getInstance().getCurrentDate().getTime();
                    // Example: elapsedRealtime = 500000 and recordElapsed = 440000 give past =
                    // 60000. With a synced time T, the record time becomes T − 60000.
                    long past = elapsedRealTime - recordElapsed;
                    // 用当前时间减去已过去的时长，换算出记录时的时间
                    long recordTime = deviceTime - past;
                    eventObj.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 17), recordTime);
                }
            }
            // Two fields are removed from the outgoing object after the time is resolved, so they
            // are not uploaded.
            eventObj.remove(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 223));
            eventObj.remove(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 24));

        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 69), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 137) + t);
        }
        return eventObj;
    }


    /**
     * ids is concatenated straight into the statement text, so it must be the list built by
     * uploadRecords. An empty string still runs the statement.
     */
    public void deleteRecords(String ids) {
        // 将id从本地数据库删除
        if (dbHelper == null) {
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 193), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 101));
            return;
        }
        try {
            dbHelper.getWritableDatabase().execSQL(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 66) + ids + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 78));
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 68), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 0) + ids + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 248));
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebug(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 124), t.getMessage());
        }
    }

    /**
     * Runs entirely on ThreadUtils.EXECUTOR, so the caller never waits for the network. event and
     * parameters are captured by the runnable.
     */
    public void saveEvent(String event, Map<String, Object> parameters) {
        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 1. 立即上传数据
                try {
                    // Builds the same envelope shape as the batch upload. The fourth field here is
                    // a fixed value rather than a record count.
                    JSONObject root = DeviceInfo.getInstance().buildJson();

                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 33), DeviceInfoProvider.getInstance().getDeviceId());
                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 253), DeviceInfoProvider.getInstance().getAppKey());
                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 36), TimeSync.getInstance().getCurrentDate().getTime());
                    root.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 173), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 140));

                    JSONArray events = root.getJSONArray(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 82));

                    // The uploaded object comes only from parameters, and the event name itself is
                    // not added to it. The name is used only when falling back to insertRecord.
                    JSONObject eventObj = new JSONObject(parameters);
                    events.put(eventObj);

                    String requestData = root.toString();
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 29), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 236) + requestData);

                    byte[] requestByte = ConfigManager.getInstance().gzip(requestData);

                    String uploadUrl = ConfigManager.getInstance().getChannelName();

                    // Posts the single event to the same URL as batch uploads, outside the
                    // uploadState flag, so it can overlap with a batch job.
                    HttpResponse response = HttpClientManager.getInstance().postBytesSync(uploadUrl, requestByte);
                    String responseBody = response.getResponseBody();
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 35), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 241) + uploadUrl + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 233) + responseBody);

                    // 2. 立即上传后根据上传结果处理
                    if (iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 200).equals(response.getCode() + "")) {
                        // An unparsable body throws here, which also lands in the catch block and
                        // stores the event locally.
                        JSONObject answer = new JSONObject(responseBody);
                        int code = answer.optInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 93));
                        String msg = answer.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 5));

                        // A body code other than 200 stores the event locally through
                        // insertRecord, so a later uploadRecords can retry it.
                        if (code == 200) {
                            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 28), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 118) + code + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 27) + msg);
                        } else {
                            // 上传失败，存入本地数据库
                            LogCache.getInstance().insertRecord(event, new JSONObject(parameters).toString());
                            // In this branch the event is stored as its name plus the JSON of
                            // parameters, the same form saved on HTTP failure and on exceptions.
                            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 109), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 238) + code + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 153) + msg);
                        }
                    } else {
                        // 请求失败，存入本地数据库
                        LogCache.getInstance().insertRecord(event, new JSONObject(parameters).toString());
                        // Logged after a non-matching HTTP status, once the event has been stored
                        // locally.
                        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 174), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 38));
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                    // Every exception in this job, including a failed gzip or a missing events
                    // array, falls back to storing the event locally.
                    LogCache.getInstance().insertRecord(event, new JSONObject(parameters).toString());
                    LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 173), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 223) + t);
                }
            }
        });
    }

    /**
     * 发送本地缓存
     */
    public void sendBatch(byte[] body, JSONArray events) {
        // Sends the already compressed batch to the resend URL through a different HTTP client.
        // Each of its exit paths clears uploadState.
        try {

            OaidProvider httpResponse = HttpClient.getInstance().post(ConfigManager.getInstance().getResendUrl(), body);
            int statusCode = httpResponse.getStatusCode();
            // Only status 200 counts as delivered. In that case the events are not written back,
            // because their rows were already deleted.
            if (statusCode == 200) {
                uploadState = 0;
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 118), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 80));
            } else {
                // 上报失败，将数据保存到库
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 40), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 137) + statusCode + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 113) + httpResponse.getErrorMessage());
                // The flag is cleared before the events are re-inserted, so a new batch can start
                // while saveRecords is still writing.
                uploadState = 0;
                saveRecords(events);
            }
        } catch (Throwable t) {
            // Exceptions from the client follow the same path as a failed status: the flag is
            // cleared and the events are written back.
            uploadState = 0;
            saveRecords(events);
            t.printStackTrace();
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 236), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 95) + t);
        }
    }
    /**
     * 保存事件列表
     */
    public void saveRecords(JSONArray events) {
        // Writes a batch's events back as individual rows through insertRecord. It stops at the
        // first entry that fails and leaves later entries unsaved.
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 200), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 118));

        try {
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                // Every restored row gets the same event-name argument, with the event's JSON as
                // the second bind value.
                insertRecord(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 4), event.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 227), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 105) + t);
        }
    }

    /**
     * Runs only after a successful batch response. Each of the three MmkvStore keys is write-once:
     * it is filled only while the local value is empty and the response holds a non-empty value.
     */
    public void applyConfig(JSONObject object) {
        LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 86), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 255));

        // 本地尚未保存时，写入服务端返回的值
        String storedChannel = MmkvStore.getString(StringConstants.KEY_FORWARD_CHANNEL, "");
        // A value that is already stored is never overwritten by a later response.
        if (TextUtils.isEmpty(storedChannel)) {
            String forwardChannel = object.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 158));
            if (!TextUtils.isEmpty(forwardChannel)) {
                MmkvStore.putString(StringConstants.KEY_FORWARD_CHANNEL, forwardChannel);
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 243), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 48) + forwardChannel);
            }
        }


        String storedProCd = MmkvStore.getString(StringConstants.KEY_PRO_CD, "");
        if (TextUtils.isEmpty(storedProCd)) {
            String proCd = object.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 68));
            if (!TextUtils.isEmpty(proCd)) {
                MmkvStore.putString(StringConstants.KEY_PRO_CD, proCd);
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 199), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 60) + proCd);
            }
        }



        String storedRemark = MmkvStore.getString(StringConstants.KEY_REMARK, "");
        if (TextUtils.isEmpty(storedRemark)) {
            String remark = object.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 86));
            if (!TextUtils.isEmpty(remark)) {
                MmkvStore.putString(StringConstants.KEY_REMARK, remark);
                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 148), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 86) + remark);
            }
        }


        // The user-binding step below runs only when ConfigManager reports that this is not the
        // first run.
        boolean isFirst = ConfigManager.getInstance().isFirstRun();

        if (!isFirst) {
            String userId = object.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 178));
            String city = object.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 229));

            // Both values must be non-empty. If either one is missing, nothing is stored and
            // bindUser is not called.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(city)) {
                // This int flag is written before bindUser and the boolean after it. If bindUser
                // throws, only the int flag has been set.
                MmkvStore.putInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 163), 1);

                // The third argument is passed as 0 on every call from this method.
                SdkManager.getInstance().bindUser(userId, city, 0);

                MmkvStore.putBoolean(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 235), true);

                LogUtils.logDebugMessage(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 69), iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 161) + city + iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 94) + userId);
            }

        }
    }
}
