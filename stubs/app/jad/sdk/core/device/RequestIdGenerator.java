/** Stand-in for the outside JAD ad network SDK: request ids (README: Stand-ins). */
package app.jad.sdk.core.device;

import java.util.UUID;

public class RequestIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
