/** Stand-in for the outside JAD ad network SDK: its remote string table, of which it keeps none (README: Stand-ins). */
package app.jad.sdk.core.device;

public class StringCodeMapper {
    public static final StringCodeMapper INSTANCE = new StringCodeMapper();

    public static StringCodeMapper getInstance() {
        return INSTANCE;
    }

    public void load() {
    }

    public void refresh() {
    }
}
