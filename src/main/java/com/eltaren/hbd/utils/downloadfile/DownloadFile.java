/*
 * Declares the callbacks for a file download's progress, success and failure.
 */
package com.eltaren.hbd.utils.downloadfile;

/**
 * A file download: its progress and result go to a Listener on the UI thread.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String filePath);

        void onFailure(Exception e);

        /**
         * total equals progress when the server sent no content length.
         */
        void onProgressUpdate(int progress, int total);
    }
}
