package app.net;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.deviceid.DeviceInfo;

/** Rules the device and network jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetRulesTest {

    @Test
    public void mobileNetworksMapToTheirGeneration() {
        assertEquals(NetState.MN2G, NetworkUtils.toNetState(1)); // GPRS
        assertEquals(NetState.MN3G, NetworkUtils.toNetState(3)); // UMTS
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(13)); // LTE
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(20)); // NR
    }

    @Test
    public void countryCodeAnswersThePropertyWhenTheSystemLookupFails() {
        // The lookup's class name is hidden (""), so it fails and the (hidden, empty) property answers, not the locale.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            assertEquals("", DeviceInfo.getCountryCode());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Params added to a url that has a query already follow it after an ampersand. */
    @Test
    public void addedParamsFollowTheUrlsQueryAfterAnAmpersand() {
        HttpRequest request = HttpRequest.create("http://127.0.0.1:1/p?a=1");
        request.addQueryParam("k", "v");
        assertEquals("http://127.0.0.1:1/p?a=1&k=v", request.toString());
        assertEquals("http://127.0.0.1:1/p?a=1", HttpRequest.create("http://127.0.0.1:1/p?a=1").toString());
    }
}
