/*
 * Base for downloaders: subclasses implement startDownload and report outcomes through
 * reportResult or reportFailed, which forward to the callback given to setCallback and do nothing
 * while it is null.
 */
package app.cache;

public abstract class AbstractDownloader {
	public DownloadCallback callback;

	public abstract void startDownload(String url, String path, boolean shouldCache, boolean overwrite);

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	public void reportResult(String url, boolean shouldCache) {
		if (this.callback != null) {
			this.callback.onDownloadSuccess(url, shouldCache);
		}
	}

	public void reportFailed(String url, int errorCode) {
		if (this.callback != null) {
			this.callback.onDownloadFailed(url, errorCode);
		}
	}
}
