package app.analytics.core;

import android.app.Application;

/**
 * 各统计模块初始化
 */
public abstract class ModuleInitializer {
    /**
     * 统计模块初始化
     */
    public abstract boolean initialize(Application application);
}
