/*
 * Fixes the height of lines inside the span and adds topPadding to the line where the span starts.
 * It works by rewriting the FontMetricsInt that the layout passes to chooseHeight. The metrics of
 * the first line at or past the span start are saved. They are restored for later lines until a
 * line ending in a newline clears the flag, so those lines start from the first line's original
 * values.
 */
package app.text.span;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final int topPadding;

    public final int lineHeight;

    /**
     * The saved values hold -1 until the first save, and they are read only while this flag is
     * true.
     */
    public boolean hasSavedMetrics;
    public int savedAscent;
    public int savedDescent;
    public int savedTop;

    public FixedLineHeightSpan(final int topPadding, final int lineHeight) {
        this.topPadding = topPadding;

        this.lineHeight = lineHeight;

        this.savedAscent = -1;
        this.savedDescent = -1;
        this.savedTop = -1;
    }

    @Override
    public void chooseHeight(CharSequence charSequence, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Spanned spanned = charSequence instanceof Spanned ? (Spanned) charSequence : null;
        // Without Spanned there is no way to find the span's range, so the metrics stay unchanged.
        if (spanned == null) {
            return;
        }
        int spanStart = spanned.getSpanStart(this);
        int spanEnd = spanned.getSpanEnd(this);
        // Reuse the metrics of the span's first line until a line break ends the paragraph.
        if (hasSavedMetrics) {
            fm.ascent = savedAscent;
            fm.descent = savedDescent;
            fm.top = savedTop;
        } else if (start >= spanStart) {
            hasSavedMetrics = true;
            savedAscent = fm.ascent;
            savedDescent = fm.descent;
            savedTop = fm.top;
        }
        // Scales only lines that lie wholly inside the span, and only for a positive lineHeight.
        if (start >= spanStart && end <= spanEnd && lineHeight > 0) {
            int fmLineHeight = fm.descent - fm.ascent;
            if (fmLineHeight > 0) {
                // With lineHeight 40, ascent -24 and descent 8, fmLineHeight is 32 and the ratio
                // 1.25, so descent becomes round(10.0) = 10 and ascent 10 - 40 = -30.
                float ratio = (float) lineHeight * 1.0F / (float) fmLineHeight;
                fm.descent = MathKt.roundToInt((float) fm.descent * ratio);
                fm.ascent = fm.descent - lineHeight;
            }
        }
        // True only for the line that contains the span's start, so the padding raises just that
        // line.
        boolean spanStartsInLine = start <= spanStart && spanStart <= end;
        if (spanStartsInLine && topPadding > 0) {
            fm.ascent -= topPadding;
            fm.top -= topPadding;
        }
        String text = charSequence.subSequence(start, end).toString();
        // Clearing the flag makes the next paragraph save fresh metrics instead of reusing these.
        if (StringsKt.endsWith(text, "\n", false)) {
            hasSavedMetrics = false;
        }
    }
}
