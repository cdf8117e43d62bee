package app.intent.launch;

import android.content.Context;

public interface IntentLauncher {
    /**
     * 启动一个Activity
     *
     * @param context 传入应用程序的上下文
     * @param originIntent 原始intent数据
     * @param packageName 指定的包名，可能为空
     * @return 是否启动成功
     */
    boolean launch(Context context, String originIntent, String packageName);
}
