// A stand-in for FileDownloader's FileDownloadQueueSet (com.liulishuo.filedownloader), which no
// registry serves: runs its tasks one after another on a background thread and reports each to one
// listener on the main thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadQueueSet {
    private final FileDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<BaseDownloadTask> tasks = new ArrayList<>();
    private int retries;

    public FileDownloadQueueSet(FileDownloadListener target) { listener = target; }

    /** Progress is never reported by this stand-in, so this changes nothing. */
    public FileDownloadQueueSet disableCallbackProgressTimes() { return this; }

    public FileDownloadQueueSet setAutoRetryTimes(int times) { retries = times; return this; }

    public FileDownloadQueueSet downloadSequentially(List<BaseDownloadTask> tasks) {
        this.tasks = new ArrayList<>(tasks);
        return this;
    }

    /** Starts the downloads and returns at once. */
    public void start() {
        final List<BaseDownloadTask> queue = tasks;
        final int times = retries;
        new Thread(() -> {
            for (BaseDownloadTask t : queue) {
                main.post(() -> listener.pending(t, 0, -1));
                for (int attempt = 0; ; attempt++) {
                    try {
                        t.download();
                        main.post(() -> listener.completed(t));
                        break;
                    } catch (Exception e) {
                        if (attempt >= times) {
                            main.post(() -> listener.error(t, e));
                            break;
                        }
                        final int n = attempt + 1;
                        main.post(() -> listener.retry(t, e, n, 0));
                    }
                }
            }
        }, "FileDownloadQueueSet").start();
    }
}
