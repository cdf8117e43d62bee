/** Stand-in for the outside landing-page SDK: listener type of app launches (README: Stand-ins). */
package com.miui.zeus.landingpage.sdk;

public interface OnAppLaunchListener {
}
