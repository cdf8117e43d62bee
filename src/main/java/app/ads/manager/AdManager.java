/*
 * Keeps one process-wide registry that maps each ad info object to a DownloadTask, creating the
 * task on first request and starting its download from the ad's action URL and package name.
 * Callers get events through DelegatingListener, which logs each callback and then forwards it to
 * the listener they passed. Lookups depend on the ad info's equals and hashCode, and the HashMap
 * itself is not synchronized.
 */
package app.ads.manager;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.Logger;
import lib.strings.codec.text.core.StringDecoder;
import lib.strings.codec.text.core.TextDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdManager<T extends BaseAdInfo> {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    public static volatile AdManager instance;
    /**
     * One task per ad; entries are added in obtainController and never removed here.
     */
    public Map<T, DownloadTask> controllers;

    public AdManager() {
        controllers = new HashMap<>();
    }

    /**
     * The lock is taken only while instance is null, and the second null check stops two racing
     * threads from each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener leaves any listener already set on a reused task in place; a non-null one
     * replaces it with a new wrapper.
     */
    public DownloadTask obtainController(Context context, T adInfo, DownloadListener2 downloadListener) {
        DelegatingListener delegatingListener;
        if (downloadListener != null) {
            delegatingListener = new DelegatingListener(downloadListener);
        } else {
            delegatingListener = null;
        }
        DownloadTask controller = controllers.get(adInfo);
        if (controller == null) {
            controller = new DownloadTask(context);
            if (delegatingListener != null) {
                controller.setListener(delegatingListener);
            }
            controllers.put(adInfo, controller);
        } else if (delegatingListener != null) {
            controller.setListener(delegatingListener);
        }
        // This check also applies to a newly created task, so download is called on it here as
        // well.
        if (!controller.downloading) {
            // start the download if it is not already running
            controller.download(adInfo.getActionUrl(), adInfo.getPackageName());
        }
        return controller;
    }

    /**
     * obtainController builds it only with a non-null delegate, so every forward reaches a real
     * listener.
     */
    public static class DelegatingListener implements DownloadListener2 {
        public DownloadListener2 delegate;

        public DelegatingListener(DownloadListener2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onInstallFail(DownloadTask controller, String message) {
            Logger.debugAll(TextDecoder.decode(new byte[]{}, 84), new Object[]{});
            delegate.onInstallFail(controller, message);
        }

        @Override
        public void onDownloadCancel(DownloadTask controller) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 209));
            delegate.onDownloadCancel(controller);
        }

        @Override
        public void onInstallProgress(DownloadTask controller, int progress) {
            Logger.debugAll(TextDecoder.decode(new byte[]{}, 59), new Object[]{});
            delegate.onInstallProgress(controller, progress);
        }

        @Override
        public void onProgress(int progress) {
            // The progress number is appended to a decoded prefix, so a progress of 40 gives that
            // prefix followed by "40".
            String message = StringDecoder.decode(new byte[]{}, 200) + progress;
            Logger.error(StringDecoder.decode(new byte[]{}, 61), message);
            delegate.onProgress(progress);
        }

        @Override
        public void onDownloadPause() {
            Logger.debug(StringDecoder.decode(new byte[]{}, 252), TextDecoder.decode(new byte[]{}, 106));
            delegate.onDownloadPause();
        }

        @Override
        public void onDownloadResume(DownloadTask controller) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 108));
            delegate.onDownloadResume(controller);
        }

        @Override
        public void onInstallSuccess() {
            Logger.debug(TextDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 67));
            delegate.onInstallSuccess();
        }

        @Override
        public void onInstallStart() {
            Logger.debug(TextDecoder.decode(new byte[]{}, 12), TextDecoder.decode(new byte[]{}, 18));
            delegate.onInstallStart();
        }

        @Override
        public void onDownloadError(DownloadTask controller, int errorCode) {
            Logger.debugAll(TextDecoder.decode(new byte[]{}, 156), new Object[]{});
            delegate.onDownloadError(controller, errorCode);
        }
    }
}
