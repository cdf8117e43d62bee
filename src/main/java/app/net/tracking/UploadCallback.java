/*
 * Reports a task's outcome as either a response code and result or an error and content.
 */
package app.net.tracking;

public interface UploadCallback {

    public void onSuccess(int responseCode, Object result);

    public void onFailure(Throwable error, String content);

}
