/*
 * Returns the OAID from the host controller when it gives a non-empty one, persisting it under
 * oaidKey; otherwise it falls back to the last persisted value. getOaid maps null or empty to "".
 */
package app.device;

import android.text.TextUtils;

import app.jad.core.JadSdk;
import app.prefs.PrefsStore;

public class OaidUtils {
    public  static String oaidKey="jad_local_oaid";

    public static String loadOaid() {
        if(JadSdk.customController !=null){
            String oaid = JadSdk.customController.getOaid();
            if(!TextUtils.isEmpty(oaid)){
                PrefsStore.getInstance().put(oaidKey,oaid);
                return oaid;
            }
        }
        return PrefsStore.getInstance().getString(oaidKey);
    }

    public static String getOaid() {
        String oaid = loadOaid();
        if(TextUtils.isEmpty(oaid)) {
            return "";
        }else
        {
            return oaid;
        }
    }
}
