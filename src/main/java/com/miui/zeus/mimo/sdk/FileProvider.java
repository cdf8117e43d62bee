package com.miui.zeus.mimo.sdk;

/** The ad code's file provider (downloaded apps handed to the installer): androidx's, under the ad code's name. */
public class FileProvider extends androidx.core.content.FileProvider {
}
