/*
 * Holds the context, analytics handle, tracker name and app key that the trackers share. It builds
 * an AdAction for an event from common app and network parameters, optional tracking numbers and
 * an optional passback, then sends it through the named tracker. Subclasses call buildAction first
 * and track afterwards.
 */
package ad.analytics.events;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.deviceid.DeviceInfo;
import app.net.NetworkUtils;
import app.sdk.core.report.DeviceInfoProvider;
import lib.strings.StringCodec;
import lib.strings.StringDecoder;

public class AdTrackerBase {

    public String appKey;
    public Context appContext;
    public Analytics analytics;
    public String trackerName;

    public AdTrackerBase(Context context, String trackerName) {
        // Keeping only the application context stops a long-lived tracker from holding the
        // caller's component context.
        this.appContext = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.trackerName = trackerName;
        // The app key is read once here and reused for every action this instance builds.
        this.appKey = DeviceInfoProvider.getInstance().getAppKey();
    }

    public void track(AdAction action) {
        analytics.getTracker(trackerName).track(StringDecoder.decode(new byte[]{}, 250), action);
    }

    /**
     * The time parameter is System.currentTimeMillis at the moment the action is built.
     */
    public void addCommonParams(Action action) {
        String packageName = this.appContext.getPackageName();
        String networkType = NetworkUtils.getNetStateName(this.appContext);
        action.addParam(StringDecoder.decode(new byte[]{}, 148), networkType).addParam(StringDecoder.decode(new byte[]{}, 27), packageName).addParam(StringCodec.decode(new byte[]{}, 116), DeviceInfo.getOwnVersionCode(this.appContext)).addParam(StringDecoder.decode(new byte[]{}, 122), DeviceInfo.getOwnVersionName(this.appContext)).addParam(StringDecoder.decode(new byte[]{}, 67), System.currentTimeMillis());
    }

    public AdAction buildAction(String appkey, AdEvent event, AdTrackingParams params, String passback) {
        // A null or empty appKey falls back to the overload that takes no key.
        AdAction action = TextUtils.isEmpty(appkey) ? Actions.newAdAction(event.name()) : Actions.newAdAction(appkey, event.name());
        addCommonParams(action);
        // Only six of the eight AdTrackingParams fields are added; height and viewType are used
        // only in macro replacement.
        if (params != null) {
            action.addParam(StringDecoder.decode(new byte[]{}, 91), params.width);
            action.addParam(StringCodec.decode(new byte[]{}, 36), params.position);
            action.addParam(StringCodec.decode(new byte[]{}, 12), params.duration);
            action.addParam(StringCodec.decode(new byte[]{}, 163), params.adType);
            action.addParam(StringDecoder.decode(new byte[]{}, 3), params.sourceType);
            action.addParam(StringDecoder.decode(new byte[]{}, 114), params.videoTime);
        }
        String name = event.name();
        action.addParam(StringCodec.decode(new byte[]{}, 240), name);
        // A null or empty passback adds no parameter.
        if (!TextUtils.isEmpty(passback)) {
            action.addParam(StringCodec.decode(new byte[]{}, 214), passback);
        }
        return action;
    }
}
