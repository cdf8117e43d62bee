package app.assets.payload;

/**
 * Keys of the values the upload server hands back (LogCache.applyConfig).
 */
public final class StringConstants {
    /** The event upload address. */
    public static final String KEY_FORWARD_CHANNEL = "forward_channel";
    public static final String KEY_PRO_CD = "pro_cd";
    public static final String KEY_REMARK = "remark";
}
