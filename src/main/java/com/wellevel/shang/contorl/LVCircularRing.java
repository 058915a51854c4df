/*
 * Draws a loading ring. onDraw paints a translucent full circle and a white 100-degree arc
 * starting at startAngle. startAnim drives startAngle from 0 to 360 with a repeating ValueAnimator
 * and invalidates the view on each frame. stopAnim cancels the animator and leaves the arc where
 * it stopped.
 */
package com.wellevel.shang.contorl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 自定义旋转加载圈: a faint full ring with a bright arc turning round it while the animation runs.
 */
public class LVCircularRing extends View {

    private Paint mPaint;
    private final RectF rectF = new RectF();
    private float startAngle = 0f;// 亮弧的起始角度
    private ValueAnimator valueAnimator;

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side. Example: a 100 by 80 view gives size 80, a stroke of 8
        // and an oval from 8 to 72. Since the stroke is centred on the path, the ring's outer edge
        // lies at 4, inside the view.
        float size = Math.min(getWidth(), getHeight());
        float strokeWidth = size / 10;
        mPaint.setStrokeWidth(strokeWidth);
        rectF.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
        // 底圈
        mPaint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawArc(rectF, 0, 360, false, mPaint);
        // 转动的亮弧
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(rectF, startAngle, 100, false, mPaint);
    }

    /**
     * 开始转动: one turn a second, repeated until stopAnim.
     */
    public void startAnim() {
        // Cancelling any running animator first keeps a second call from leaving two animators
        // updating startAngle.
        stopAnim();
        valueAnimator = ValueAnimator.ofFloat(0f, 360f);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 停止转动
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
