/*
 * Runnable that deletes the rows matching one key from a table in ConfigManager2's database,
 * passing the key as the single bound argument.
 */
package com.xiaomi.onetrack.config;

import stringprotect.runtime.text.decoder.impl.StringDecoder;

public class RowDeleteTask implements Runnable {
    public final String rowKey;
    public final ConfigManager2 store;

    public RowDeleteTask(ConfigManager2 store, String rowKey) {
        this.store = store;
        this.rowKey = rowKey;
    }

    @Override
    public void run() {
        try {
            ConfigManager2.getDbHelper(this.store).getWritableDatabase().delete(StringDecoder.decode(new byte[0], 111), StringDecoder.decode(new byte[0], 252), new String[]{this.rowKey});
        } catch (Exception e) {
            // Any failure, including opening the database, is printed and swallowed, and the
            // caller gets no signal.
            e.printStackTrace();
        }
    }
}
