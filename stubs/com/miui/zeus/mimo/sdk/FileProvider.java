/** Stand-in for the outside ad SDK's file provider: androidx's FileProvider under the SDK's name (README: Stand-ins). */
package com.miui.zeus.mimo.sdk;

public class FileProvider extends androidx.core.content.FileProvider {
}
