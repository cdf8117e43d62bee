/*
 * Static helpers that build upload and query tasks and return them only as Runnable, for callers
 * to schedule.
 */
package app.net.tracking;

public class TaskFactory {

    public static Runnable createUpload(String url, String labelName, String rawFilePath, UploadCallback uploadTaskCallBack) {
        return new UploadTask(url, labelName, rawFilePath, uploadTaskCallBack);
    }

    /**
     * Coded uploads pass no label and carry the original raw file length with the coded file path.
     */
    public static Runnable createCodedUpload(String url, String codedFilePath, int rawFileLength, UploadCallback uploadTaskCallBack) {
        return new UploadTask(url, null, codedFilePath, rawFileLength, uploadTaskCallBack);
    }

    public static Runnable createQuery(String url, UploadCallback uploadTaskCallBack) {
        return new QueryTask(url, uploadTaskCallBack);
    }
}
