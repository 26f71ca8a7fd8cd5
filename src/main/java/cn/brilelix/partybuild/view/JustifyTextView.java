/*
 * Draws each laid-out line itself so that both edges line up. Lines that end a paragraph are drawn
 * left-aligned, and other lines spread their leftover width evenly between characters.
 * super.onDraw runs only when there is no layout yet.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 两端对齐的 TextView：除最后一行和以换行结束的行外，每行把剩余宽度平均分到字与字之间。
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        // Width available to text, from which each line's leftover space is measured.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // The final line and any line ending in a newline keep natural spacing, as is usual
            // for justified text.
            boolean last = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // A single character has no gap to widen, and the divisor below would be zero.
            if (last || line.length() < 2) {
                canvas.drawText(line.replace("\n", ""), getPaddingLeft(), y, paint);
                continue;
            }
            // Example: width 300, a line measuring 280 and 11 characters give (300 - 280) / 10 = 2
            // px added after every character but the last.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
