/*
 * Draws a spinning ring loader: a square view whose arc is stroked with a white-to-black sweep
 * gradient that rotates each frame. An infinite, one-second, linear animator runs from 0 to 1. Its
 * update listener turns that value into startAngle in degrees and calls invalidate. onDraw then
 * rebuilds the shader rotated by that angle. onMeasure keeps the view square and rescales the
 * center and the arc inset, and the animator starts on attach and is stripped and ended on detach.
 */
package com.example.gm_utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max

/**
 * 自定义进度条 环形加载
 * */
class CustomProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context,attrs, defStyleAttr) {
    private var mPaint:Paint = Paint()
    private var mWidthOrHeightMin = dip2px(context, 60f)
    /**
     * Arc inset: the arc's box runs from the inset to nine times the inset, so a 60 px view gives
     * a box from 6 to 54.
     */
    private var mRectFSize = mWidthOrHeightMin / 10
    private var mStrokeWidth = dip2px(context, 4f)
    //圆心位置
    private var circleCenter = mWidthOrHeightMin / 2
    // 转多少度结束
    private var endAngle = 360f
    //开始角度
    private var startAngle = 0f

    private var mFloatValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * An animated value of 0.5 gives a startAngle of 180 degrees.
     */
    private val mUpdateListener = ValueAnimator.AnimatorUpdateListener {
        val value = it.animatedValue as Float
        startAngle = (value * 360)
        invalidate()
    }

    init {
        mPaint.isAntiAlias = true
        mFloatValueAnimator.apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000L
            interpolator = LinearInterpolator() // 插值器设为LinearInterpolate，意思是均速
            addUpdateListener(mUpdateListener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Avoids starting a second run while the animator is already started.
        if (mFloatValueAnimator.isStarted()) {
            return
        }
        mFloatValueAnimator.repeatCount = ValueAnimator.INFINITE
        mFloatValueAnimator.duration = 1000L
        // Removing the listener before adding it keeps it from being registered twice.
        mFloatValueAnimator.removeUpdateListener(mUpdateListener)
        mFloatValueAnimator.addUpdateListener(mUpdateListener)
        mFloatValueAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach drops every listener, so the attach path must add mUpdateListener again and reset
        // the repeat count and duration.
        mFloatValueAnimator.removeAllUpdateListeners()
        mFloatValueAnimator.removeAllListeners()
        mFloatValueAnimator.repeatCount = 0
        mFloatValueAnimator.duration = 0
        mFloatValueAnimator.end()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Specs that are not exact fall back to 60 dp, and the larger side wins, so exact sizes of
        // 100 x 80 give 100 x 100.
        val size = max(changeMeasure(widthMeasureSpec),changeMeasure(heightMeasureSpec))
        mWidthOrHeightMin = size.toFloat()
        circleCenter = mWidthOrHeightMin / 2
        mRectFSize = mWidthOrHeightMin / 10
        //保证大小必须一致的
        setMeasuredDimension(size,size)
    }

    private fun changeMeasure(measure:Int):Int{
        return when( MeasureSpec.getMode(measure)){
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(measure)
            else ->  dip2px(context, 60f).toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null){
            return
        }
        onDrawCircleProgressbar(canvas)
    }

    /**
     * 画进度条的圆圈
     */
    private fun onDrawCircleProgressbar(canvas:Canvas){
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeJoin = Paint.Join.ROUND

        mPaint.strokeWidth = mStrokeWidth


        val colors = intArrayOf(Color.WHITE, Color.WHITE, Color.BLACK)
        // The gradient is white up to 1/18 of the turn (20 degrees) and then fades to black by 360
        // degrees.
        val sweepGradient = SweepGradient(circleCenter, circleCenter, colors, floatArrayOf(0.0f, 1.0f / 18.0f, 1.0f))
        val matrix = Matrix()
        matrix.setRotate(startAngle, circleCenter, circleCenter)
        sweepGradient.setLocalMatrix(matrix)
        mPaint.shader = sweepGradient

        // The arc starts 10 degrees past startAngle and sweeps 330 degrees, leaving a 30-degree
        // gap.
        canvas.drawArc(RectF(mRectFSize, mRectFSize, mRectFSize * 9, mRectFSize * 9), 10 + startAngle, endAngle - 30, false, mPaint)
    }


    fun dip2px(c: Context, dpValue: Float):Float{
        val scale = c.resources.displayMetrics.density
        // Adding 0.5 rounds the value when it is later truncated, so 60 dp at density 2 gives
        // 120.5, which toInt turns into 120 px.
        return dpValue * scale + 0.5f
    }
}
