// Stand-in for the joanzapata PDF viewer: PdfRenderer does not run under Robolectric, so this view opens the asset, counts its pages and shows the text strings of its uncompressed content streams.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    /** a hex string (two bytes a character) or a literal string, shown by Tj */
    private static final Pattern TEXT = Pattern.compile("(?:<([0-9A-Fa-f]*)>|\\(((?:\\\\.|[^\\\\)])*)\\))\\s*Tj");

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private String text = "";
    private StaticLayout layout;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        paint.setTextSize(14 * density);
        paint.setColor(Color.DKGRAY);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layout = new StaticLayout(text, paint, Math.max(0, width - 2 * margin), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        setMeasuredDimension(width, resolveSize(layout.getHeight() + 2 * margin, heightMeasureSpec));
    }

    /**
     * Only the extracted text is drawn; the joanzapata view renders page images and lets the user
     * zoom and swipe between them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(margin, margin);
        layout.draw(canvas);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("ISO-8859-1");
    }

    private static String extractText(String pdf) {
        StringBuilder lines = new StringBuilder();
        Matcher m = TEXT.matcher(pdf);
        while (m.find()) {
            if (m.group(1) != null) {
                byte[] bytes = new byte[m.group(1).length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(m.group(1).substring(2 * i, 2 * i + 2), 16);
                }
                lines.append(new String(bytes, Charset.forName("UTF-16BE")));
            } else {
                lines.append(m.group(2).replaceAll("\\\\(.)", "$1"));
            }
            lines.append('\n');
        }
        return lines.toString();
    }

    public class Configurator {

        private final String assetName;
        private int defaultPage = 1;
        private OnPageChangeListener listener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** The text shows as one column either way. */
        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** Fails with an IllegalStateException when the asset cannot be read. */
        public void load() {
            String pdf;
            try (InputStream in = getContext().getAssets().open(assetName)) {
                pdf = read(in);
            } catch (IOException e) {
                throw new IllegalStateException("PDF asset not found: " + assetName, e);
            }
            int pages = 0;
            for (Matcher m = PAGE.matcher(pdf); m.find(); ) {
                pages++;
            }
            text = extractText(pdf);
            requestLayout();
            invalidate();
            if (listener != null) {
                // The listener runs inside load() itself; the joanzapata view decodes the document
                // in a background task and reports the page only once that finishes.
                listener.onPageChanged(Math.max(1, Math.min(defaultPage, pages)), pages);
            }
        }
    }
}
