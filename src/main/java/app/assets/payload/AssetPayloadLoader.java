/*
 * Reads every file in one assets folder as UTF-8 text and returns the texts in sorted name order.
 * Names that cannot be opened are skipped.
 */
package app.assets.payload;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The texts of the files in one assets folder (a folder of small XML entries), in name order. */
public final class AssetPayloadLoader {

    public static List<String> loadEntries(Context context, String folder) throws IOException {
        List<String> entries = new ArrayList<>();
        // A null or empty folder returns an empty list without asking the asset manager.
        if (TextUtils.isEmpty(folder)) {
            return entries;
        }
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return entries;
        }
        // Sorting makes the result order depend only on the file names, not on the order the asset
        // manager lists them in.
        Arrays.sort(names);
        for (String name : names) {
            // When opening fails, for example on a sub-folder, the name is skipped and the
            // remaining names are still read.
            try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                entries.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // a sub-folder, not an entry
            }
        }
        return entries;
    }
}
