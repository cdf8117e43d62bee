/*
 * Returns the MD5 of the app's first signing certificate as a string, read from the package info
 * of the SdkManager context.
 */
package com.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.assets.payload.HashUtils;
import app.bootstrap.SdkManager;

/** The MD5 of the app's signing certificate. */
public final class AppSignature {

    public static String getSignature() throws PackageManager.NameNotFoundException {
        Context context = SdkManager.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed; if the package can't be found, NameNotFoundException
        // goes to the caller.
        return HashUtils.md5(info.signatures[0].toCharsString());
    }
}
