package com.valrofen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * 本地PDF预览 (used by QqWebOpenFileActivity): a frame holding the PDF view of the
 * android-pdf-viewer library, which draws the file.
 */
public class PDFView extends FrameLayout {

    private com.github.barteksc.pdfviewer.PDFView pdfView;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfView = new com.github.barteksc.pdfviewer.PDFView(context, null);
        addView(pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the local PDF file at path, from its first page. sdk is the caller's SDK level (the
     * caller opens PDFs in the app only above 24).
     */
    public void loadLocalPDF(int sdk, String path) {
        pdfView.fromFile(new File(path))
                .defaultPage(0)
                .enableSwipe(true)
                .enableDoubletap(true)
                .load();
    }
}
