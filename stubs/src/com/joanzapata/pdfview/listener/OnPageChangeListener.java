// Stand-in for the joanzapata PDF viewer: the page-change callback (pages count from 1).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
