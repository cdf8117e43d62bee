package app.download.receiver2;

import support.strings.codec.internal.decode.StringDecoder;
import support.strings.codec.internal.decode.ByteStringDecoder;

public class RangeState {

    public int start;
    public int end;
    public boolean enabled;

    public RangeState(int startIndex, int endIndex) {
        enabled = true;
        start = startIndex;
        end = endIndex;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[] {}, 218) + end + StringDecoder.decode(new byte[] {}, 26) + enabled + ByteStringDecoder.decode(new byte[] {}, 12) + start + "}";
    }
}
