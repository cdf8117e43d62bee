/** Stand-in for the outside JAD ad network SDK: the plain native ad a load answers with (README: Stand-ins). */
package app.jad.sdk.core.model;

public class JadNativeAd {
    public final String requestId;
    public final AdSlot slot;
    public String title = "Ad";
    public String[] impressionUrls = new String[0];
    public String[] clickUrls = new String[0];

    public JadNativeAd(String requestId, AdSlot slot) {
        this.requestId = requestId;
        this.slot = slot;
    }
}
