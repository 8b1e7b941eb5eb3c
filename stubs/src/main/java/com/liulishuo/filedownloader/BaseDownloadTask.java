// A stand-in for FileDownloader's BaseDownloadTask (com.liulishuo.filedownloader), which no registry
// serves: one URL to fetch into one file.
package com.liulishuo.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {
    private final String url;
    private String path;
    private Object tag;

    BaseDownloadTask(String url) { this.url = url; }

    public String getPath() { return path; }

    public BaseDownloadTask setPath(String path) { this.path = path; return this; }

    public Object getTag() { return tag; }

    public BaseDownloadTask setTag(Object tag) { this.tag = tag; return this; }

    /** Downloads the URL to a temporary file, then renames it to path; blocks the calling thread. */
    void download() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            File out = new File(path), tmp = new File(path + ".temp");
            File dir = out.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            if (!tmp.renameTo(out) && !(out.delete() && tmp.renameTo(out))) throw new IOException("can't write " + path);
        } finally {
            c.disconnect();
        }
    }
}
