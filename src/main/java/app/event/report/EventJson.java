/*
 * Turns a ReportEvent plus caller-supplied parameters into a JSONObject. buildPayload writes the
 * event's fields into the map under decoded keys, adds one fixed pair, and then toJsonObject
 * copies every entry into a new JSON object.
 */
package app.event.report;

import java.util.Map;

import org.json.JSONObject;

import app.util.strings.ByteStringDecoder;
import app.util.strings.StringDecoder;

public class EventJson {

    public static JSONObject buildPayload(final ReportEvent event, final Map<String, String> params) {
        // The caller's map itself is changed, so it must be mutable; it keeps these entries
        // afterwards, and any existing keys are overwritten.
        final Map<String, String> payload = params;
        // Numbers are stored as decimal strings; for example, a timestamp of 1500 becomes "1500".
        String timestamp = ""+event.getTimestamp();
        payload.put(StringDecoder.decode(new byte[]{}, 9), timestamp);
        String eventTag = event.getTag();
        payload.put(StringDecoder.decode(new byte[]{}, 31), eventTag);
        // category, source and action must be non-null, because a() is called on each of them.
        String category = event.getCategory().a();
        payload.put(StringDecoder.decode(new byte[]{}, 69), category);
        String source = event.getSource().a();
        payload.put(StringDecoder.decode(new byte[]{}, 133), source);
        String action = event.getAction().a();
        payload.put(StringDecoder.decode(new byte[]{}, 199), action);
        String label = event.getLabel();
        payload.put(StringDecoder.decode(new byte[]{}, 16), label);
        String duration = ""+event.getDuration();
        payload.put(StringDecoder.decode(new byte[]{}, 233), duration);
        // This same key and value are added to every payload.
        payload.put(ByteStringDecoder.decode(new byte[]{}, 45),
                ByteStringDecoder.decode(new byte[]{}, 251));
        return toJsonObject(payload);
    }

    public static JSONObject toJsonObject(final Map<String, String> params) {
        final JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
