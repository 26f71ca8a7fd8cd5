/*
 * Draws a task-completion gauge: 37 ticks along an arc that leaves 144 degrees open at the bottom,
 * with ticks coloured up to effVal. It also draws 0/50/100 scale labels, a large percentage in the
 * centre and a fixed title. onDraw runs drawLines first because drawLines records the tick end
 * points that the label and title positions read. All sizes derive from defLineLength in raw
 * pixels.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.DensityUtil;

/**
 * 任务完成度自定义视图
 */
public class TaskStatisticsView extends View {

    private Context cxt;
    private Paint mPaint;
    private Paint mTextPaint;

    /**
     * This is the base radius in raw pixels, not dp; the measured height, the centre and the tick
     * lengths all derive from it.
     */
    private int defLineLength = 200;//默认直线的长度

    private Point centerPoint = new Point();//中心点
    private Point itemStartPoint = new Point();//每条直线的起点
    private Point itemEndPoint = new Point();//每条直线的终点

    private int lineStart;//直线起点距离中心的长度
    private int lineEnd;//直线终点距离中心的长度

    private Point startPoint = new Point();//第一条线
    private Point midPoint = new Point();//中间
    private Point endPoint = new Point();//结束那条线

    /**
     * The remaining 216 degrees are split into gridCount steps of 6 degrees each.
     */
    private int unUseAngle = 144;//底部不绘制刻度的角度

    private int gridCount = 36;
    /**
     * effVal holds completion as a percentage from 0 to 100, set from a fraction by setEffVal.
     */
    private float effVal;
    int effColor = Color.WHITE;
    int noEffColor = Color.GRAY;

    public TaskStatisticsView(Context context) {
        this(context, null);
    }

    public TaskStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cxt = context;
        noEffColor = ContextCompat.getColor(context, R.color.task_statistics_view_noeff);
        initPaint();
    }

    /**
     * Takes a fraction, so 0.75 becomes 75, and triggers a redraw.
     */
    public void setEffVal(float effVal){
        this.effVal = effVal*100;
        invalidate();
    }

    private void initPaint(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Keeps the measured width, rounded down to an even number (301 becomes 300), but fixes the
     * height at 500 px with the centre 300 px down. The arc's top bold tick therefore ends 40 px
     * below the top edge.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        width = width/2;
        centerPoint.set(width, defLineLength + (defLineLength/2));//非居中
        setMeasuredDimension(width * 2, defLineLength * 2 + (defLineLength/2));
    }

    /**
     * 计算起点，和终点，以及标线起点，和终点
     * @param angle
     * @param i
     */
    private void calculateSEPoint(double angle,int i){
        // Angle 0 points straight down and grows clockwise on screen: 72 degrees lands lower left,
        // 180 at the top and 288 lower right.
        int startX = (int) (centerPoint.x - lineStart * sin(angle));
        int startY = (int) (centerPoint.y + lineStart * cos(angle));
        itemStartPoint = new Point(startX,startY);

        int endX = (int) (centerPoint.x - lineEnd * sin(angle));
        int endY = (int) (centerPoint.y + lineEnd * cos(angle));
        itemEndPoint = new Point(endX,endY);

        // Keeps the outer ends of ticks 0, 18 and 36 (values 0, 50 and 100) as anchors for the
        // text. All three are bold ticks, so they sit at radius 260.
        if(i == 0){
            startPoint = itemEndPoint;
        }else if(i == gridCount/2){
            midPoint = itemEndPoint;
        }else if(i == gridCount){
            endPoint = itemEndPoint;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLines(canvas);

        drawLineFlgText(canvas);

        drawRate(canvas);

        drawLabel(canvas);
    }

    /**
     * 绘制各个刻度
     * @param canvas
     */
    private void drawLines(Canvas canvas){
        // 216 / 36 divides exactly, giving 6 degrees per tick starting at 72 degrees.
        double itemAngle = (360 - unUseAngle) / gridCount;
        double offsetAngle = unUseAngle / 2;

        for (int i=0; i<=gridCount; i++ ) {
            double angle =  i * itemAngle + offsetAngle;
            // Tick i stands for 100*i/36 percent; with effVal 50, ticks 0 to 18 use effColor and
            // the rest use noEffColor.
            float curValue = 100 * i * 1.0F/gridCount;

            if(curValue > effVal){
                mPaint.setColor(noEffColor);
            }else{
                mPaint.setColor(effColor);
            }

            // Every sixth tick (i = 0, 6, ..., 36) is long and thick, giving seven major marks.
            if((i % 6) == 0){
                drawBoldLine(angle,canvas,i);
            }else{
                drawCommanLine(angle,canvas,i);
            }
        }
    }

    /**
     * 绘制刻度标识文字（起点为0，中点为50，终点为100）
     * @param canvas
     */
    private void drawLineFlgText(Canvas canvas){
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt,10));
        float tWidth = mTextPaint.measureText("50");

        // Each band colours the labels already reached; an effVal below 0 or above 100 matches no
        // branch and draws no scale labels.
        if(effVal == 0){
            mTextPaint.setColor(noEffColor);
            canvas.drawText("0",startPoint.x-40, startPoint.y, mTextPaint);
            canvas.drawText("50",midPoint.x - tWidth/2,midPoint.y - 5, mTextPaint);
            canvas.drawText("100",endPoint.x + 10, endPoint.y, mTextPaint);
        }else if(effVal>0 && effVal<50){
            mTextPaint.setColor(effColor);
            canvas.drawText("0",startPoint.x-40, startPoint.y, mTextPaint);

            mTextPaint.setColor(noEffColor);
            canvas.drawText("50",midPoint.x - tWidth/2,midPoint.y - 5, mTextPaint);
            canvas.drawText("100",endPoint.x + 10, endPoint.y, mTextPaint);
        }else if(effVal >=50 && effVal <100){
            mTextPaint.setColor(effColor);
            canvas.drawText("0",startPoint.x-40, startPoint.y, mTextPaint);
            canvas.drawText("50",midPoint.x - tWidth/2,midPoint.y - 5, mTextPaint);

            mTextPaint.setColor(noEffColor);
            canvas.drawText("100",endPoint.x + 10, endPoint.y, mTextPaint);
        }else if(effVal == 100){
            mTextPaint.setColor(effColor);
            canvas.drawText("0",startPoint.x-40, startPoint.y, mTextPaint);
            canvas.drawText("50",midPoint.x - tWidth/2,midPoint.y - 5, mTextPaint);
            canvas.drawText("100",endPoint.x + 10, endPoint.y, mTextPaint);
        }
    }

    /**
     * 绘制百分率文本
     * @param canvas
     */
    private void drawRate(Canvas canvas){
        // Size and colour are set again here because all three text methods share mTextPaint.
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt,25));
        mTextPaint.setColor(effColor);
        String rateVal = effVal+"%";
        String tmp = "" + effVal;
        // A trailing .0 is dropped so 75.0 shows as 75%; other values keep their float text.
        if(tmp.endsWith(".0")){
            rateVal = (int)effVal+"%";
        }

        float tWidth = mTextPaint.measureText(rateVal);
        canvas.drawText(rateVal,centerPoint.x - tWidth / 2, centerPoint.y, mTextPaint);
    }

    /**
     * 绘制label
     * @param canvas
     */
    private void drawLabel(Canvas canvas){
        mTextPaint.setTextSize(DensityUtil.sp2px(cxt,15));
        mTextPaint.setColor(effColor);
        float tWidth = mTextPaint.measureText("任务完成率");
        // The title is drawn 15 px above the last tick's outer end, inside the open bottom of the
        // arc.
        canvas.drawText("任务完成率",centerPoint.x - tWidth / 2, endPoint.y - 15, mTextPaint);
    }

    /**
     * A minor tick runs from radius 200 to 250 at width 3; a bold tick runs from 190 to 260 at
     * width 5, reaching 10 px past both ends.
     */
    private void drawCommanLine(double angle, Canvas canvas,int index){
        lineStart = defLineLength;
        lineEnd = defLineLength + 50;
        mPaint.setStrokeWidth(3);
        calculateSEPoint(angle,index);
        drawHalfCircle(canvas);
    }

    private void drawBoldLine(double angle,Canvas canvas,int index){
        lineStart = defLineLength - 10;
        lineEnd = defLineLength + 60;
        mPaint.setStrokeWidth(5);
        calculateSEPoint(angle,index);
        drawHalfCircle(canvas);
    }

    private void drawHalfCircle(Canvas canvas){
        canvas.drawLine(itemStartPoint.x,itemStartPoint.y,itemEndPoint.x,itemEndPoint.y,mPaint);
    }

    /**
     * 角度转换,角度转换为标准圆角度，并求cos值
     * @param angle
     * @return
     */
    private double cos(double angle){
        // Converts degrees to radians before calling Math.cos; sin below does the same.
        return Math.cos(angle * Math.PI/180);
    }

    //角度转换,角度转换为标准圆角度，并求sin值
    private double sin(double angle){
        return Math.sin(angle * Math.PI/180);
    }
}
