/*
 * Builds the Runnables for network work, each reporting through the given callback. These are a
 * labelled raw-file upload, an upload of an already coded file that carries the raw length and a
 * null label, and a query task.
 */
package app.net.tracking;

public class TaskFactory {

    public static Runnable createUpload(String ip, String labelName, String rawFilePath, UploadCallback uploadTaskCallBack) {
        return new UploadTask(ip, labelName, rawFilePath, uploadTaskCallBack);
    }

    public static Runnable createCodedUpload(String ip, String codedFilePath, int rawFileLength, UploadCallback uploadTaskCallBack) {
        return new UploadTask(ip, null, codedFilePath, rawFileLength, uploadTaskCallBack);
    }

    public static Runnable createQuery(String ip, UploadCallback uploadTaskCallBack) {
        return new QueryTask(ip, uploadTaskCallBack);
    }
}
