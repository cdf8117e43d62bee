/*
 * Returns a new DefaultIntentLauncher on each call.
 */
package app.intent.launch;

/**
 * 获得应用Intent 启动用的类
 */
public class IntentLauncherFactory {
    public static IntentLauncher create() {
        return new DefaultIntentLauncher();
    }
}
