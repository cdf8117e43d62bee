/*
 * Walks the entry array of a config JSON and, for each named key whose remote integer is higher
 * than the value ConfigManager2 holds, posts a message carrying that key to ConfigManager's
 * handler after a random delay. ConfigManager.needsRefresh must also approve the key.
 * ConfigManager's flag map records keys that already have a message posted, so later runs skip
 * them.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import stringprotect.runtime.text.decoder.impl.AltStringDecoder;
import stringprotect.runtime.text.decoder.impl.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayedUploadTask implements Runnable {
    public final JSONObject config;

    public DelayedUploadTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder.decode(new byte[0], 67), AltStringDecoder.decode(new byte[0], 196));
        // optJSONArray returns null when the field is missing or is not an array, and then nothing
        // is scheduled.
        JSONArray entries = this.config.optJSONArray(StringDecoder.decode(new byte[0], 143));
        if (entries != null) {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                String key;
                if (entry == null) {
                    // A null entry gets an empty key, which the isEmpty check below skips.
                    key = "";
                } else {
                    key = entry.optString(StringDecoder.decode(new byte[0], 195));
                }
                Logger.debug(AltStringDecoder.decode(new byte[0], 84), StringDecoder.decode(new byte[0], 198) + key);
                if (!TextUtils.isEmpty(key)) {
                    // optInt gives 0 when the field is missing or not numeric, and 0 never passes
                    // the remoteValue > 0 test.
                    int remoteValue = entry == null ? 0 : entry.optInt(StringDecoder.decode(new byte[0], 173));
                    int localValue = ConfigManager2.getInstance().getConfigInt(key);
                    boolean refreshDue = ConfigManager.needsRefresh(key);
                    boolean scheduled;
                    // A key counts as scheduled only when the map holds it with the value true. An
                    // absent key or a false value leaves it eligible.
                    if (ConfigManager.getFlags().containsKey(key) && (Boolean) ConfigManager.getFlags().get(key)) {
                        scheduled = true;
                    } else {
                        scheduled = false;
                    }
                    Logger.debug(StringDecoder.decode(new byte[0], 91), StringDecoder.decode(new byte[0], 122) + localValue + AltStringDecoder.decode(new byte[0], 202) + remoteValue + StringDecoder.decode(new byte[0], 126) + refreshDue + StringDecoder.decode(new byte[0], 137) + scheduled);
                    // Schedule at most once per key, only when the remote value is higher than the local one
                    if (remoteValue > 0 && remoteValue > localValue && refreshDue && !scheduled) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = key;
                        // Random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1800000.0d);
                        Logger.debug(StringDecoder.decode(new byte[0], 138), StringDecoder.decode(new byte[0], 115) + delay + AltStringDecoder.decode(new byte[0], 91));
                        ConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Once set, this flag blocks rescheduling of the key until its map entry
                        // turns false or is removed.
                        ConfigManager.getFlags().put(key, true);
                    }
                }
            }
        }
    }
}
