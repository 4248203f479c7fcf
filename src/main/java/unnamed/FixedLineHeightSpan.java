/*
 * LineHeightSpan that forces each line to a fixed pixel height by rescaling the font's ascent and
 * descent in proportion.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanStart, int lineHeight, Paint.FontMetricsInt fm) {
        int originalHeight = fm.descent - fm.ascent;
        // A zero or negative metric height would break the ratio, so in that case the metrics are
        // left as they are.
        if (originalHeight <= 0) {
            return;
        }
        int newLineHeight = (int) (float) Math.ceil(this.lineHeight);
        float ratio = (newLineHeight * 1.0f) / originalHeight;
        int removeBelowBaseline = fm.descent;
        // Example: ascent -16, descent 4 and lineHeight 30 give ratio 30/20 = 1.5, a new descent
        // of 6 and a new ascent of 6 - 30 = -24.
        int newDescent = (int) (Math.ceil((double) removeBelowBaseline * ratio));

        fm.descent = newDescent;
        fm.ascent = newDescent - newLineHeight;
    }
}
