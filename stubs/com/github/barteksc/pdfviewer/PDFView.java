/*
 * Unlike the library, which renders pages and decodes in a background task, load() here reads the
 * whole file on the calling thread, and onError runs before load() returns.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer.PDFView), a PDF
 * renderer, which is not rebuilt here. load() checks that the file is a PDF (it starts with
 * "%PDF") and shows a text placeholder with its name and page count (when the page
 * objects are readable) instead of the pages;
 * anything else goes to the OnErrorListener.
 */
public class PDFView extends FrameLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private final TextView placeholder;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file) throws IOException {
        byte[] content = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < content.length) {
                int n = in.read(content, read, content.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        String text = new String(content, "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF file: " + file);
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        // This is a text match, so pages held in compressed object streams are missed and only the
        // name shows.
        while (matcher.find()) {
            pages++;
        }
        placeholder.setText(pages > 0 ? file.getName() + "\n" + pages + " pages" : file.getName());
    }

    /** The options of one document; load() opens it. */
    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Paging by swipe; the placeholder is a single view, so there is nothing to swipe. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public void load() {
            try {
                show(file);
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
