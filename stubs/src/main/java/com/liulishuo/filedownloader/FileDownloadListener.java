// A stand-in for FileDownloader's FileDownloadListener (com.liulishuo.filedownloader), which no
// registry serves. Callbacks arrive on the main thread; this stand-in sends pending, retry,
// completed and error (no progress, pause or warn events).
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {}

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

    protected void blockComplete(BaseDownloadTask task) {}

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {}

    protected void completed(BaseDownloadTask task) {}

    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

    protected void error(BaseDownloadTask task, Throwable e) {}

    protected void warn(BaseDownloadTask task) {}
}
