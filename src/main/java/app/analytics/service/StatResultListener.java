/*
 * Callback that receives each statistics result as a StatData object.
 */
package app.analytics.service;

/**
 * 统计数据结果监听器
 */
public interface StatResultListener {
    void onStatResult(StatData data);
}
