/*
 * Draws an animated selected-tab indicator for a DachshundTabLayout as two rounded bars on the
 * bottom edge: one under the start tab fading out and one under the end tab fading in. The layout
 * passes tab edge coordinates through setIntValues and drives progress through setCurrentPlayTime.
 * The internal 0–255 animator turns that time into alpha values in onAnimationUpdate, which
 * invalidates the layout so draw runs again. Both bars share a horizontal gradient shader, so the
 * changing alpha is what cross-fades them.
 */
package ar.com.quanoren.android.zoom.utils

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.animation.LinearInterpolator

import com.kekstudio.dachshundtablayout.DachshundTabLayout
import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface

class CustomIndicator(private val dachshundTabLayout: DachshundTabLayout)
    : AnimatedIndicatorInterface, ValueAnimator.AnimatorUpdateListener {
    private var mOriginColor: Int = 0
    private var mStartColor: Int = 0
    private var mEndColor: Int = 0

    private var mStartXLeft: Int = 0
    private var mStartXRight: Int = 0
    private var mEndXLeft: Int = 0
    private var mEndXRight: Int = 0

    private var mHeight: Int = 0
    private var mEdgeRadius: Int = 0

    private val mPaint: Paint
    private val mRectF: RectF
    private val mValueAnimator: ValueAnimator

    private var mStartGradient: Int = 0
    private var mEndGradient: Int = 0

    init {
        mRectF = RectF()

        mValueAnimator = ValueAnimator()
        mValueAnimator.interpolator = LinearInterpolator()
        mValueAnimator.duration = 500
        mValueAnimator.addUpdateListener(this)
        // Values span the alpha range; with the linear 500 ms timing, a play time of 250 ms gives
        // an animated value of 127.
        mValueAnimator.setIntValues(0, 255)
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL

        mStartXLeft = dachshundTabLayout.getChildXLeft(dachshundTabLayout.currentPosition).toInt()
        mStartXRight = dachshundTabLayout.getChildXRight(dachshundTabLayout.currentPosition).toInt()
        // -1 marks the radius as unset so setSelectedTabIndicatorHeight can default it to the bar
        // height.
        mEdgeRadius = -1
    }

    fun setEdgeRadius(edgeRadius: Int) {
        mEdgeRadius = edgeRadius
        dachshundTabLayout.invalidate()
    }

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Start and end alphas always sum to 255; at value 127 the start bar gets 128 and the end
        // bar 127.
        mStartColor = Color.argb(255 - (valueAnimator.animatedValue as Int), Color.red(mOriginColor), Color.green(mOriginColor), Color.blue(mOriginColor))
        mEndColor = Color.argb(valueAnimator.animatedValue as Int, Color.red(mOriginColor) , Color.green(mOriginColor), Color.blue(mOriginColor))
        dachshundTabLayout.invalidate()
    }

    override fun setSelectedTabIndicatorColor(color: Int) {
        mStartColor = color
        mOriginColor = color
        // The end bar stays fully transparent until the animator produces its first update.
        mEndColor = 0
    }

    fun setSelectedTabIndicatorGradient(startGradient: Int, endGradient: Int) {
        mStartGradient = startGradient
        mEndGradient = endGradient
    }

    override fun setSelectedTabIndicatorHeight(height: Int) {
        mHeight = height
        // Only an unset radius is replaced, so a radius from setEdgeRadius survives later height
        // changes.
        if (mEdgeRadius == -1) {
            mEdgeRadius = height
        }
    }

    override fun setIntValues(startXLeft: Int, endXLeft: Int, startXCenter: Int, endXCenter: Int, startXRight: Int, endXRight: Int) {
        mStartXLeft = startXLeft
        mStartXRight = startXRight

        mEndXLeft = endXLeft
        mEndXRight = endXRight
    }

    override fun setCurrentPlayTime(currentPlayTime: Long) {
        // Seeking the animator calls onAnimationUpdate, which recomputes both alphas and redraws.
        mValueAnimator.currentPlayTime = currentPlayTime
    }

    override fun draw(canvas: Canvas) {
        // Each side is inset by half the bar height; a tab spanning 100 to 300 with height 8 gives
        // a bar from 104 to 296.
        mRectF.left = (mStartXLeft + mHeight / 2).toFloat()
        mRectF.right = (mStartXRight - mHeight / 2).toFloat()
        // The bar occupies the bottom mHeight pixels of the layout, and the end bar reuses this
        // top and bottom.
        mRectF.top = (dachshundTabLayout.height - mHeight).toFloat()
        mRectF.bottom = dachshundTabLayout.height.toFloat()
        mPaint.color = mStartColor
        // A new shader is built each draw so the gradient spans exactly the current tab's width.
        mPaint.shader = LinearGradient(mStartXLeft.toFloat(), 0f, mStartXRight.toFloat(), 0f,
                mStartGradient, mEndGradient, Shader.TileMode.REPEAT)
        canvas.drawRoundRect(mRectF, mEdgeRadius.toFloat(), mEdgeRadius.toFloat(), mPaint)
        mRectF.left = (mEndXLeft + mHeight / 2).toFloat()
        mRectF.right = (mEndXRight - mHeight / 2).toFloat()
        mPaint.color = mEndColor
        mPaint.shader = LinearGradient(mEndXLeft.toFloat(), 0f, mEndXRight.toFloat(), 0f,
                mStartGradient, mEndGradient, Shader.TileMode.REPEAT)
        canvas.drawRoundRect(mRectF, mEdgeRadius.toFloat(), mEdgeRadius.toFloat(), mPaint)
    }

    override fun getDuration(): Long {
        return this.mValueAnimator.duration
    }
}
