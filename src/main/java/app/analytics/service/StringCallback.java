/*
 * Callback that receives a single string message from its caller.
 */
package app.analytics.service;

/**
 * 字符回调
 */
public interface StringCallback {
    void onMessage(String message);
}
