/*
 * Persists DownloadAdRecord lists as a single Gson JSON string in a lazily created PrefsStore. A
 * stored count serves as a cheap emptiness check, and a separate long holds a timestamp.
 * saveRecords merges incoming records into what loadRecords returns, optionally replacing entries
 * with the same ad id, sorts by record time, and rewrites both the JSON and the count.
 * removeRecord rewrites both after deleting one entry. isEmpty and removeRecord trust the count,
 * so any code that rewrites the JSON also has to update the count.
 */
package app.download.tracker;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.popup.activate.text.decode.ByteStringDecoder;
import app.popup.activate.text.decode.StringDecoder;
import app.util.Logger;
import app.util.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 以 JSON 列表的形式在偏好存储中保存下载安装广告记录
 */
public class DownloadRecordStore {
	public static PrefsStore prefs;

	public static PrefsStore getPrefs() {
		if (prefs == null) {
			prefs = new PrefsStore(StringDecoder.decode(new byte[]{}, 14));
		}
		return prefs;
	}

	/**
	 * 计数器
	 */
	public static int getCount() {
		return getPrefs().getInt(StringDecoder.decode(new byte[]{}, 252), 0);
	}

	/**
	 * 保存时间戳
	 */
	public static void saveLastTime(long time) {
		getPrefs().putLong(StringDecoder.decode(new byte[]{}, 43), time);
	}

	/**
	 * 清空所有存储的数据
	 */
	public static void clearRecords() {
		getPrefs().clear();
	}

	/**
	 * 记录计数为0时返回true
	 */
	public static boolean isEmpty() {
		return getCount() == 0;
	}

	/**
	 * 与已存储的记录合并（可选去重），按记录时间排序后保存
	 */
	public static void saveRecords(List<DownloadAdRecord> records, boolean ignoreSame) {
		// A null or empty list returns without touching storage. With ignoreSame, stored entries
		// sharing an adId with any incoming record are dropped so the new copy replaces them.
		// Duplicates inside records itself are kept.
		if (records == null || records.isEmpty()) return;
		List<DownloadAdRecord> history = loadRecords();
		if (history != null) {
			if (ignoreSame) {
				List<DownloadAdRecord> remove = new ArrayList<>();
				for (DownloadAdRecord item : records) {
					int index = findIndex(history, item);
					if (index != -1) remove.add(history.get(index));
				}
				history.removeAll(remove);
			}
			history.addAll(records);
			records = history;
		}
		// Sorts ascending by recordTime, so times 300, 100, 200 become 100, 200, 300. Equal times
		// compare as 0 and keep their order because Collections.sort is stable. When nothing was
		// loaded, the caller's own list is sorted in place.
		Collections.sort(records, new Comparator<DownloadAdRecord>() {
			@Override
			public int compare(DownloadAdRecord lhs, DownloadAdRecord rhs) {
				if (lhs.getRecordTime() == rhs.getRecordTime()) return 0;
				return lhs.getRecordTime() < rhs.getRecordTime() ? -1 : 1;
			}
		});
		String data = GsonHolder.b().toJson(records);
		getPrefs().putString(ByteStringDecoder.decode(new byte[]{}, 145), data);
		getPrefs().putInt(ByteStringDecoder.decode(new byte[]{}, 3), records.size());
	}

	/**
	 * Returns the index of the first non-null record with the same adId, or -1. Null entries are
	 * skipped.
	 */
	public static int findIndex(List<DownloadAdRecord> datas, DownloadAdRecord item) {
		for (int i = 0; i < datas.size(); i++) {
			DownloadAdRecord record = datas.get(i);
			if (record != null && record.getAdId() == item.getAdId()) return i;
		}
		return -1;
	}

	/**
	 * 读取已存储的记录
	 */
	public static List<DownloadAdRecord> loadRecords() {
		String data = getPrefs().getString(ByteStringDecoder.decode(new byte[]{}, 184), null);
		// Returns null when nothing is stored, not an empty list. A parse failure is logged and
		// also yields null, so every caller must check for null.
		if (TextUtils.isEmpty(data)) return null;
		List<DownloadAdRecord> datas = null;
		try {
			datas = GsonHolder.b().fromJson(data, new TypeToken<List<DownloadAdRecord>>() {}.getType());
		} catch (Exception e) {
			Logger.error(StringDecoder.decode(new byte[]{}, 85), e.getMessage());
		}
		return datas;
	}

	/**
	 * 返回第一条非空记录
	 */
	public static DownloadAdRecord getFirstRecord() {
		// Null entries in the stored array are skipped. For a list written by saveRecords, this is
		// the record with the earliest recordTime.
		List<DownloadAdRecord> datas = loadRecords();
		if (datas == null || datas.isEmpty()) return null;
		int firstIndex = -1;
		for (int i = 0; i < datas.size(); i++) {
			DownloadAdRecord record = datas.get(i);
			if (record != null) {
				firstIndex = i;
				break;
			}
		}
		if (firstIndex == -1) return null;
		return datas.get(firstIndex);
	}

	/**
	 * 读取保存的时间戳
	 */
	public static long getLastTime() {
		return getPrefs().getLong(ByteStringDecoder.decode(new byte[]{}, 238), 0);
	}

	/**
	 * 按广告id移除一条记录
	 */
	public static void removeRecord(DownloadAdRecord record) {
		// Uses the stored count to avoid loading at all. If the count claims records exist but
		// none can be read, the count is reset to 0.
		if (isEmpty()) return;
		List<DownloadAdRecord> datas = loadRecords();
		if (datas == null || datas.isEmpty()) {
			// 防止他的计数不为0
			getPrefs().putInt(ByteStringDecoder.decode(new byte[]{}, 15), 0);
			return;
		}
		// Only the first entry matching the adId is removed, so any later duplicates stay stored.
		int index = findIndex(datas, record);
		if (index == -1) return;
		datas.remove(index);
		String data = GsonHolder.b().toJson(datas);
		getPrefs().putString(ByteStringDecoder.decode(new byte[]{}, 207), data);
		getPrefs().putInt(ByteStringDecoder.decode(new byte[]{}, 51), datas.size());
	}
}
