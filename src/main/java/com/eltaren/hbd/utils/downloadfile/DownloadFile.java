package com.eltaren.hbd.utils.downloadfile;

/**
 * Downloads a file; progress and the result go to a Listener on the UI thread.
 */
public interface DownloadFile {

    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String filePath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
