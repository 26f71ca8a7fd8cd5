/*
 * Custom view that draws a percentage as a clockwise arc over a grey full ring, with the number
 * and a label centred inside. setRate stores the value and invalidates the view, and onDraw
 * recomputes all geometry from the current size on every pass.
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
 * 微心愿达成率：灰色圆环上按百分比画一段主题色圆弧，中间写“xx%”和“达成率”。
 */
public class WishAchievementRateView extends View {

    private float rate;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int effColor;

    public WishAchievementRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        effColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 百分数，如 85.5 表示 85.5%。
     */
    public void setRate(float rate) {
        this.rate = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        // The radius leaves one stroke width inside half the shorter side. For example, a 200 by
        // 160 px view at density 2 gives a stroke of 16 and a radius of 64.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, mPaint);
        mPaint.setColor(effColor);
        // The arc starts at 12 o'clock. A rate of 85.5 sweeps 307.8 degrees, and any rate over 100
        // stops at a full circle.
        canvas.drawArc(oval, -90, 360 * Math.min(rate, 100) / 100, false, mPaint);

        // Whole values drop the decimal: 85.0 shows as 85%, while 85.5 shows as 85.5%.
        String rateVal = rate == (int) rate ? (int) rate + "%" : rate + "%";
        mTextPaint.setColor(effColor);
        mTextPaint.setTextSize(radius / 2.5f);
        // The y value is the text baseline, so the number sits just above the centre and the label
        // sits below it.
        canvas.drawText(rateVal, cx, cy, mTextPaint);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(radius / 5);
        canvas.drawText("达成率", cx, cy + radius / 2.5f, mTextPaint);
    }
}
