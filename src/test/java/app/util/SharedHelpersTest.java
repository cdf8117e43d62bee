package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qzf.woly.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.assets.payload.MmkvStore;
import app.assets.payload.PrefsStore;

/** Rules of issue 2's shared helpers that the jobs rest on (the start has run AppContext.init). */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    /** A value comes back under the key it was written with; a key holding another type answers the default. */
    @Test
    public void storesReadBackUnderTheirKeys() {
        MmkvStore.putString("a", "one");
        MmkvStore.putInt("n", 7);
        assertEquals("one", MmkvStore.getString("a", null));
        assertEquals(7, MmkvStore.getInt("n", 0));
        assertEquals("none", MmkvStore.getString("n", "none"));

        PrefsStore.saveInt("file1", "k", 3);
        assertEquals(0, PrefsStore.getInt("file2", "k", 0));
        HashMap<String, HashMap<String, String>> orders = new HashMap<>();
        HashMap<String, String> order = new HashMap<>();
        order.put("price", "600");
        orders.put("T1", order);
        PrefsStore.putMap("orders", orders);
        assertEquals("600", PrefsStore.getNestedStringMap("orders").get("T1").get("price"));
        assertNull(PrefsStore.getNestedStringMap("missing"));
    }

    /** ResIds finds this app's resources by name, of the kind each getter's callers use, and 0 for a name it lacks. */
    @Test
    public void resIdsAnswerZeroForAMissingName() {
        assertEquals(R.layout.jx, ResIds.getStringId("jx"));
        assertEquals(R.id.s9k, ResIds.getId("s9k"));
        assertEquals(R.drawable.y3q, ResIds.getDimenId("y3q"));
        assertEquals(0, ResIds.getStringId(""));
    }
}
