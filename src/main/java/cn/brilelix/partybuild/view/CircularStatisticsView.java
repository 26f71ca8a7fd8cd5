/*
 * Draws a two-value ring chart in the left half of the view and a two-row legend in the right
 * half. setVal and setLabel replace the data and request a redraw. onDraw paints a full grey ring,
 * then overlays the first value's arc in the primary colour starting at twelve o'clock, then draws
 * a colour square and a "label：number" line for each value.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.brilelix.partybuild.R;

/**
 * 走访分布图：左侧圆环，第一项占 angle 度（主题色），其余为第二项（灰色）；右侧图例“标签：数值”。
 */
public class CircularStatisticsView extends View {

    private Val val = new Val(0, 0);
    /**
     * onDraw reads label[0] and label[1], so any array passed to setLabel needs at least two
     * entries.
     */
    private String[] label = {"已完成", "未完成"};
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int[] colors = new int[2];

    public CircularStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors[0] = ContextCompat.getColor(context, R.color.colorPrimary);
        colors[1] = Color.parseColor("#DDDDDD");
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setVal(Val val) {
        this.val = val;
        invalidate();
    }

    public void setLabel(String[] label) {
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 12 * density;
        // Fits the ring in the left half, minus one stroke width; for example width 400, height
        // 200 and density 2 give stroke 24 and radius min(200, 200) / 2 - 24 = 76.
        float radius = Math.min(getWidth() / 2f, getHeight()) / 2f - stroke;
        // Centres the ring horizontally in the left half, for example at x 100 when the width is
        // 400.
        float cx = getWidth() / 4f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(colors[1]);
        canvas.drawArc(oval, 0, 360, false, mPaint);
        mPaint.setColor(colors[0]);
        // Starts at -90 degrees, which is the top, and sweeps clockwise by angle over the grey
        // ring drawn just before.
        canvas.drawArc(oval, -90, val.angle, false, mPaint);

        // The same paint draws the ring as a stroke, so the style is reset to fill for the legend
        // squares, and set back to stroke at the start of the next draw.
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(14 * density);
        int[] nums = {val.val1, val.val2};
        float x = getWidth() / 2f + 10 * density;
        for (int i = 0; i < 2; i++) {
            // The first row's baseline sits 10 dp above the centre and the second 20 dp below, so
            // the rows are 30 dp apart.
            float y = cy + (i == 0 ? -10 : 20) * density;
            mPaint.setColor(colors[i]);
            canvas.drawRect(x, y - 10 * density, x + 10 * density, y, mPaint);
            canvas.drawText(label[i] + "：" + nums[i], x + 18 * density, y, mTextPaint);
        }
    }

    /**
     * 两项数值和第一项所占角度；不给角度时按 val1 / (val1 + val2) 折算成 360 度中的份额。
     */
    public static class Val {
        int val1;
        int val2;
        float angle;

        public Val(int val1, int val2) {
            // Example: 3 and 1 give 360 * 3 / 4 = 270 degrees; when both are 0 the angle is 0
            // instead of a division by zero.
            this(val1, val2, val1 + val2 == 0 ? 0 : 360f * val1 / (val1 + val2));
        }

        public Val(int val1, int val2, float angle) {
            this.val1 = val1;
            this.val2 = val2;
            this.angle = angle;
        }
    }
}
