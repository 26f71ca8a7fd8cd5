/*
 * Lets the user set a gesture password on a three-by-three grid of dots. `LockView` records the
 * dots the finger passes over as a string of digits 0 to 8 and, on finger-up, hands it to
 * `onGesture`. `onGesture` rejects fewer than four dots, asks for a second drawing, and saves to
 * prefs and closes only when both drawings match. `setViews` must register the activity as the
 * view's listener before any touch, since finger-up calls it.
 */
package cn.brilelix.partybuild.activity.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置手势密码：连接九宫格中至少4个点，绘制两次一致后保存。
 */
@EActivity(R.layout.activity_create_gesture_lock)
public class CreateGestureLockActivity extends ToolBarBaseActivity {

    @ViewById
    TextView tip;
    @ViewById
    LockView lock;

    /**
     * Null while waiting for the first valid drawing; afterwards it holds that drawing for
     * comparison with the second.
     */
    private String firstGesture;

    @AfterViews
    void setViews() {
        setBarTitle("设置手势密码", Gravity.CENTER);
        lock.setListener(this);
    }

    void onGesture(String gesture) {
        // The length equals the number of dots, because each dot is recorded at most once; for
        // example "0124" is four dots and passes.
        if (gesture.length() < 4) {
            tip.setText("至少连接4个点，请重新绘制");
        } else if (firstGesture == null) {
            firstGesture = gesture;
            tip.setText("请再次绘制手势密码");
        } else if (!firstGesture.equals(gesture)) {
            // A mismatch clears the first drawing, so the user starts over from the first step.
            firstGesture = null;
            tip.setText("两次绘制不一致，请重新绘制");
        } else {
            // The pattern is saved as its digit string in dot order, for example "0148".
            myPrefs.gesture().put(gesture);
            showToastInUI("手势密码设置成功");
            finish();
        }
    }

    /**
     * 九宫格：手指经过的点依次记下（0-8），抬起时交给页面。
     */
    public static class LockView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Holds dot indices in the order they were touched; the `indexOf` check keeps any index
         * from appearing twice.
         */
        private final StringBuilder gesture = new StringBuilder();
        private CreateGestureLockActivity listener;
        /**
         * The latest finger position, used by `onDraw` to draw the trailing line from the last dot
         * to the finger.
         */
        private float touchX, touchY;

        public LockView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStrokeWidth(8);
        }

        void setListener(CreateGestureLockActivity listener) {
            this.listener = listener;
        }

        /**
         * Dot i sits in column `i % 3` and row `i / 3`, centred at (2k+1)/6 of the size. For i =
         * 5, column 2 gives x = width·5/6 and row 1 gives y = height·3/6.
         */
        private float center(int i, boolean x) {
            return (x ? getWidth() : getHeight()) * (2 * (x ? i % 3 : i / 3) + 1) / 6f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new touch clears anything left from an earlier one.
                gesture.setLength(0);
            }
            // Each event tests all nine dots against the current position only, and a dot is added
            // when the finger is within reach.
            for (int i = 0; i < 9; i++) {
                // The reach is width/9, for example 100 px on a 900 px wide view. Neighbouring
                // dots are width/3 = 300 px apart, so their reach areas do not overlap.
                if (Math.hypot(touchX - center(i, true), touchY - center(i, false)) < getWidth() / 9f
                        && gesture.indexOf(String.valueOf(i)) < 0) {
                    gesture.append(i);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The listener must already be set by `setListener`, since finger-up always calls
                // it.
                listener.onGesture(gesture.toString());
                // Cleared after handing over, so the next draw shows an empty grid.
                gesture.setLength(0);
            }
            invalidate();
            // Returning true keeps this view receiving the move and up events of the same touch.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < 9; i++) {
                boolean on = gesture.indexOf(String.valueOf(i)) >= 0;
                // Dots in the current gesture are drawn in the primary colour and the others in
                // the light grey colour.
                paint.setColor(ContextCompat.getColor(getContext(), on ? R.color.colorPrimary : R.color.colorEaeaea));
                // Each dot's radius is width/18, half of the touch reach.
                canvas.drawCircle(center(i, true), center(i, false), getWidth() / 18f, paint);
            }
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            for (int i = 0; i < gesture.length(); i++) {
                int from = gesture.charAt(i) - '0';
                // Each segment runs to the next recorded dot, and the last one runs to the finger.
                // Once finger-up has cleared the gesture, no lines are drawn.
                float toX = i + 1 < gesture.length() ? center(gesture.charAt(i + 1) - '0', true) : touchX;
                float toY = i + 1 < gesture.length() ? center(gesture.charAt(i + 1) - '0', false) : touchY;
                canvas.drawLine(center(from, true), center(from, false), toX, toY, paint);
            }
        }
    }
}
