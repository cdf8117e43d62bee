/*
 * Holds a status code and a percent value for one entry, marks it enabled from construction, and
 * prints all three fields.
 */
package app.download.receiver2;

import support.strings.codec.internal.decode.StringDecoder;
import support.strings.codec.internal.decode.ByteStringDecoder;

public class RangeState {

    public int status;
    public int percent;
    public boolean enabled;

    public RangeState(int status, int percent) {
        enabled = true;
        this.status = status;
        this.percent = percent;
    }

    @Override
    public String toString() {
        // The output lists percent, then enabled, then status, which is not the constructor's
        // argument order.
        return StringDecoder.decode(new byte[] {}, 218) + percent + StringDecoder.decode(new byte[] {}, 26) + enabled + ByteStringDecoder.decode(new byte[] {}, 12) + status + "}";
    }
}
