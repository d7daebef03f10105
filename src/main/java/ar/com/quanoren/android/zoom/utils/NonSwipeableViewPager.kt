/*
 * A ViewPager that ignores all touch input, so pages change only through code, with page
 * transitions run by a decelerating scroller of fixed length. Both constructors install that
 * scroller by reflection on ViewPager's private scroller field.
 */
package ar.com.quanoren.android.zoom.utils

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        setMyScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMyScroller()
    }

    // Replaces ViewPager's private scroller so page changes use a fixed duration
    private fun setMyScroller() {
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(this, MyScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning false here and in onTouchEvent means swipes never reach the pager.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    inner class MyScroller : Scroller {

        constructor(context: Context) : super(context, DecelerateInterpolator())

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The requested duration is ignored; every page scroll takes 350 ms.
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
