package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer's OnErrorListener (com.github.barteksc.pdfviewer.listener): the
 * document could not be opened.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
