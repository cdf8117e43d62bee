/** Stand-in for the outside mediation ad SDK: the answer to its start (README: Stand-ins). */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
