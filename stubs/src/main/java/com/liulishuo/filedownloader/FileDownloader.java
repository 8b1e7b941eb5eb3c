// A stand-in for FileDownloader (com.liulishuo.filedownloader), which no registry serves: creates
// download tasks that FileDownloadQueueSet runs.
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {
    private static final FileDownloader IMPL = new FileDownloader();

    /** Nothing to set up: downloads use HttpURLConnection directly. */
    public static void setup(Context context) {}

    public static FileDownloader getImpl() { return IMPL; }

    public BaseDownloadTask create(String url) { return new BaseDownloadTask(url); }
}
