/*
 * Pins three small rules the device and network jobs rest on. NetworkUtils.toNetState maps Android
 * network type codes to a generation. DeviceInfo.getCountryCode answers with the default Locale's
 * country. XmlPullReader.parse clears the values left from the previous document.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.config.remote.XmlPullReader;
import app.deviceid.DeviceInfo;

/** Rules the device and network jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetRulesTest {

    @Test
    public void newerMobileNetworksMapToTheirGeneration() {
        assertEquals(NetState.MN2G, NetworkUtils.toNetState(16)); // GSM
        assertEquals(NetState.MN3G, NetworkUtils.toNetState(17)); // TD-SCDMA
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(19)); // LTE-CA
        // 0 is TelephonyManager's unknown network type, and it maps to NONE rather than to a
        // generation.
        assertEquals(NetState.NONE, NetworkUtils.toNetState(0));
    }

    @Test
    public void countryCodeFallsBackToTheLocaleWhenTheSystemLookupFails() {
        // The default Locale is JVM-wide, so it is restored in finally to keep FRANCE from leaking
        // into later tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            assertEquals("FR", DeviceInfo.getCountryCode());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void pullReaderDropsTheValuesOfTheDocumentBefore() {
        XmlPullReader reader = new XmlPullReader();
        reader.parse("<a/>");
        // Values added by hand after the first parse act as leftovers, and the second parse must
        // empty both lists.
        reader.arrayValues.add("old");
        reader.attributeValues.add("old");
        reader.parse("<b/>");
        assertTrue(reader.arrayValues.isEmpty());
        assertTrue(reader.attributeValues.isEmpty());
    }
}
