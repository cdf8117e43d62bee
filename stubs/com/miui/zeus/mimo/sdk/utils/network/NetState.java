/** Stand-in for the outside ad SDK's network state enum (README: Stand-ins). */
package com.miui.zeus.mimo.sdk.utils.network;

public enum NetState {
    NONE, WIFI, MN2G, MN3G, MN4G
}
