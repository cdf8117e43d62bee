/*
 * Declares two static native entry points; the class cannot be instantiated.
 */
package com.lannonia.bridge;

public final class NativeBridge {

    private NativeBridge() {}

    public static native void iIII1Ii(int x, int y, int action, String sizeHint);

    public static native void kynWFX();
}
