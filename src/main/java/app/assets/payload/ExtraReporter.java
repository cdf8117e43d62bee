package app.assets.payload;

import android.content.Context;

import app.services.ServiceRegistry;
import app.text.codec.util.decoder.StringDecoder;
import app.text.codec.util.decoder.TextDecoder;

import java.util.HashMap;

public class ExtraReporter {

    public static void putAndReport(Context context, String eventName, HashMap<String, String> map) {
        if (null == ServiceRegistry.reportService) {
            return;
        }
        map.put(TextDecoder.decode(new byte[]{}, 95), eventName);
        ServiceRegistry.reportService.report(context, StringDecoder.decode(new byte[]{}, 8), map);
    }
}
