package app.assets.payload;

/** Backend of app.util.text.StringDecoder.decode(String): decodes nothing, returns the text as given. */
public final class FileNameResolver {

    public static String withPrefix(String text) {
        return text;
    }
}
