/*
 * Downloads one URL into the cache directory on a new thread, and reports to a listener through a
 * main-looper Handler. The constructor derives the file name and starts the thread at once, so no
 * other call is needed. The thread streams the response to disk and posts progress after each
 * chunk. It posts success after both streams are closed. Any exception deletes the file and posts
 * failure instead.
 */
package com.eltaren.hbd.utils.downloadfile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts downloading the URL into the app's cache as soon as it is made: the transfer runs on a
 * worker thread, the listener is called on the UI thread.
 */
public class DownloadFileUtils {

    private static final int TIMEOUT = 15 * 1000;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final DownloadFile.Listener listener;

    public DownloadFileUtils(Context context, String url, DownloadFile.Listener listener) {
        this.listener = listener;
        // URLs with the same last segment map to the same name, so an earlier cached file is
        // overwritten.
        download(url, new File(context.getCacheDir(), fileName(url)).getAbsolutePath());
    }

    /** The URL's last path segment (query dropped), or "download" when it has none. */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Example: "…/files/report.pdf?v=2" gives "report.pdf". A URL ending in a slash gives an
        // empty name, and so "download".
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download" : name;
    }

    private void download(final String url, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        // Any status but 200 is treated as a failure through the catch below.
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    // getContentLength is -1 when the length is unknown.
                    int total = connection.getContentLength();
                    int done = 0;
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(destinationPath);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // With no length, total is the byte count so far, so progress and
                            // total are equal on each post. There is one post per chunk of up to
                            // 8192 bytes.
                            postProgress(done, total > 0 ? total : done);
                        }
                    } finally {
                        // The streams are closed before success is posted, so the file is complete
                        // when onSuccess receives the path.
                        out.close();
                        in.close();
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    // Removes whatever was written before the failure.
                    new File(destinationPath).delete();
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                } finally {
                    if (connection != null) {
                        // The connection is released on both the success and failure paths.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void postProgress(final int progress, final int total) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(progress, total);
            }
        });
    }
}
