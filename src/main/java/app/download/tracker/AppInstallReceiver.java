/*
 * Handles a package broadcast whose data URI names a package. It takes the pending ad info for
 * that package from AdPopupManager and queues it for a popup only when the install came within
 * validDurationMillis of the download start.
 */
package app.download.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.popup.activate.text.decode.StringDecoder;
import app.util.Logger;
import app.util.TimeUtils;

/**
 * 下载开始后超过有效时长才安装的应用，则直接放弃
 */
public class AppInstallReceiver extends BroadcastReceiver {
	public static final long validDurationMillis = TimeUtils.HOUR_MILLIS;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		Uri uri = intent.getData();
		if (uri == null) return;
		String packageName = uri.getSchemeSpecificPart();
		if (TextUtils.isEmpty(packageName)) return;
		Logger.info(StringDecoder.decode(new byte[]{}, 92), packageName);
		BaseAdInfo info = AdPopupManager.getInstance().removeInfo(packageName);
		if (info == null) return;
		long now = System.currentTimeMillis();
		long downloadTime = now - info.getDownloadStartTime();
		// The check is strictly greater-than, so a gap exactly equal to validDurationMillis still
		// passes. The info was already taken through removeInfo, so a late install is simply not
		// queued.
		if (downloadTime > validDurationMillis) return;
		AdPopupManager.getInstance().enqueueItem(info, now);
	}
}
