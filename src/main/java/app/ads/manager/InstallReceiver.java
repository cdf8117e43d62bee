package app.ads.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.Logger;
import app.util.ThreadUtils;
import guard.text.codec.strings.decode.ByteStringDecoder;
import guard.text.codec.strings.decode.StringResourceDecoder;

public class InstallReceiver extends BroadcastReceiver {

    public DownloadListener2 listener;
    public String installId;

    public InstallReceiver(String installId) {
        this.installId = installId;
    }


    public final void onInstallPrepare() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 140));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onInstallFail(null, null);
        }
    }

    public final void onInstallWait() {
        Logger.debug(StringResourceDecoder.decode(new byte[]{}, 139), ByteStringDecoder.decode(new byte[]{}, 116));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadCancel(null);
        }
    }

    public void setListener(DownloadListener2 listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    public final void onInstallProgress(int progress) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 158), ByteStringDecoder.decode(new byte[]{}, 91));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadError(null, progress);
        }
    }

    public final void onInstallError(int errorCode) {
        Logger.debug(StringResourceDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 156));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onProgress(errorCode);
        }
    }


    public final void onInstallCancel() {
        Logger.debug(StringResourceDecoder.decode(new byte[]{}, 219), ByteStringDecoder.decode(new byte[]{}, 103));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadPause();
        }
    }

    public final void onInstallResult(int progress) {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 67));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onInstallProgress(null, progress);
        }
    }

    public void clearListener() {
        listener = null;
    }

    public final void notifyInstallFailed() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 68), ByteStringDecoder.decode(new byte[]{}, 104));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadResume(null);
        }
    }

    public final void notifyInstallSuccess() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 106), StringResourceDecoder.decode(new byte[]{}, 191));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onInstallSuccess();
        }
    }

    public final void notifyInstallStart() {
        Logger.debug(StringResourceDecoder.decode(new byte[]{}, 194), StringResourceDecoder.decode(new byte[]{}, 71));
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onInstallStart();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();
        if (!StringResourceDecoder.decode(new byte[]{}, 136).equals(action)) {
            return;
        }

        String intentId = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 194));
        if (!TextUtils.equals(installId, intentId)) {
            return;
        }


        ThreadUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int resultCode = intent.getIntExtra(StringResourceDecoder.decode(new byte[]{}, 101), Integer.MIN_VALUE);
                int extra = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 7), Integer.MIN_VALUE);
                int errorCode = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 113), Integer.MIN_VALUE);

                Object[] args = {};
                Logger.logFormat(StringResourceDecoder.decode(new byte[]{}, 200), args);

                switch (resultCode) {
                    case -8:
                        dispatchInstallCancel(InstallReceiver.this);
                        break;
                    case -3:
                        dispatchInstallError(InstallReceiver.this, errorCode);
                        break;
                    case -2:
                        dispatchInstallProgress(InstallReceiver.this, errorCode);
                        break;
                    case 1:
                        dispatchInstallWait(InstallReceiver.this);
                        break;
                    case 2:
                        dispatchInstallPrepare(InstallReceiver.this);
                        break;
                    case 4:
                        dispatchInstallSuccess(InstallReceiver.this);
                        // falls through: success also reports start
                    case 3:
                        dispatchInstallStart(InstallReceiver.this);
                        break;
                    case 5:
                        if (errorCode == -3) {
                            dispatchInstallFailed(InstallReceiver.this);
                        } else if (errorCode == -2) {
                            dispatchInstallResult(InstallReceiver.this, extra);
                        }
                        break;
                    default:
                }
            }
        });
    }

    public static void dispatchInstallFailed(InstallReceiver installReceiver) {
        installReceiver.notifyInstallFailed();
    }

    public static void dispatchInstallSuccess(InstallReceiver installReceiver) {
        installReceiver.notifyInstallSuccess();
    }

    public static void dispatchInstallResult(InstallReceiver installReceiver, int extra) {
        installReceiver.onInstallResult(extra);
    }


    public static void dispatchInstallProgress(InstallReceiver installReceiver, int errorCode) {
        installReceiver.onInstallProgress(errorCode);
    }

    public static void dispatchInstallStart(InstallReceiver installReceiver) {
        installReceiver.notifyInstallStart();
    }


    public static void dispatchInstallWait(InstallReceiver installReceiver) {
        installReceiver.onInstallWait();
    }

    public static void dispatchInstallPrepare(InstallReceiver installReceiver) {
        installReceiver.onInstallPrepare();

    }

    public static void dispatchInstallCancel(InstallReceiver installReceiver) {
        installReceiver.onInstallCancel();
    }

    public static void dispatchInstallError(InstallReceiver installReceiver, int errorCode) {
        installReceiver.onInstallError(errorCode);
    }

}
